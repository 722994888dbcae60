/*
 * Parallel category tables: index i pairs iconResIds[i] with categoryNames[i], so both arrays must
 * keep the same order and length.
 */
package unnamed;

import com.jalvilio.activity.R;

public class CategoryConfig {
    public static final int[] iconResIds = {
            R.drawable.c1,
            R.drawable.c2,
            R.drawable.c3,
            R.drawable.c4,
            R.drawable.c6,
            R.drawable.c5
    };

    public static final String[] categoryNames = {
            "品牌设计/平面设计/应用设计",
            "网站开发/移动应用开发/应用软件开发",
            "策划/写作/起名取名",
            "网络营销/微博营销/网店服务",
            "翻译/数据录入/市场调查",
            "祝福/网游/跑腿", };
}
