/*
 * Shows one shop across four pages held in a ViewFlipper: shop info, a case gallery, a transaction
 * history and a case detail. Three tab buttons switch among the first three pages, and a gallery
 * tap opens the fourth. Each load method shows a progress indicator and then starts a new thread
 * running a task object that is handed this activity, so the task can reach the public view
 * fields, data fields and handler. currentTab tracks the displayed flipper child and drives both
 * back-key and fling handling. onCreate must set the layout before initialize runs, because every
 * view lookup depends on it.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.ShopHomeHandler;
import unnamed.LoadShopInfoTask;
import unnamed.LoadShopCaseListTask;
import unnamed.LoadShopMonthTradesTask;
import unnamed.LoadShopTradesTask;
import unnamed.LoadShopCaseDetailTask;
import unnamed.LoadShopPhotoTask;
import unnamed.ShopTabCheckListener;
import unnamed.Logger;
import unnamed.AppUtil;

public class ShopHomeActivity extends Activity implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{

    /**
     * Set to this in initialize and passed to AppUtil and to the analytics calls in onPause and
     * onResume.
     */
    public Context         context;

    /**
     * The launching intent. Its "serverId" extra is the shop id given to the shop info, case list
     * and transaction loads.
     */
    public Intent          intent;

    TextView               titleBarName;

    Button                 tabButton1, tabButton2, tabButton3;

    ViewFlipper            contentFlipper;
    LinearLayout           tabLayout;

    /**shop info page views*/
    public ImageView       shopPhoto, mobileBadge, identityBadge, emailBadge,
            caseTailImage;
    ImageView              shopImage4, shopImage5, shopImage6;
    public TextView        shopName, caseTailText, caseTailTitle, threeMonthIncomeText,
            locationText, descriptionText;
    public RatingBar       shopRating;

    /** case gallery page views */
    public GridView        caseGridView;

    /** transaction history page views */
    public ListView        transactionListView;
    ImageView              userPromptImage;
    RadioGroup             transactionRadioGroup;
    GestureDetector        gestureDetector;
    Spinner                yearSpinner;
    ArrayAdapter           yearAdapter;
    public ScrollView      monthSelector;

    /**shop case array*/
    public List            caseItems;
    public List            transactionItems;
    public Map             caseDetails, shopInfo;
    /**
     * Holds the index of the displayed flipper child: 0 is info, 1 is cases, 2 is transactions and
     * 3 is case detail. Every place that calls setDisplayedChild also updates it.
     */
    int                    currentTab = 0;
    
    /**
     * initialize replaces these defaults with the current year and month, and onItemSelected later
     * replaces year with the spinner choice.
     */
    public String          year = "2012", month = "01";

    
    /**
     * Built when the activity object is constructed, before onCreate, so it already exists when
     * any load thread starts.
     */
    public Handler         handler    = new ShopHomeHandler(this);
    
    /**
     * A static entry point that forwards to the private startPhotoLoad, so any caller holding the
     * activity can start a photo load.
     */
    public static void loadShopPhoto(ShopHomeActivity activity, String picUrl)
    {
        activity.startPhotoLoad(picUrl);
    }
    
    /**
     * Starts one new thread per call and, unlike the other loads, shows no progress indicator.
     */
    private void startPhotoLoad(String picUrl)
    {
        new Thread(new LoadShopPhotoTask(this, picUrl)).start();
    }

    /**
     * Must run after setContentView, because findViewById returns null until the layout is set.
     */
    private void bindShopViews()
    {
        mobileBadge = (ImageView) findViewById(R.id.imageView1);
        identityBadge = (ImageView) findViewById(R.id.imageView2);
        emailBadge = (ImageView) findViewById(R.id.imageView3);
        shopImage4 = (ImageView) findViewById(R.id.imageView4);
        shopImage5 = (ImageView) findViewById(R.id.imageView5);
        shopImage6 = (ImageView) findViewById(R.id.imageView6);
        shopName = (TextView) findViewById(R.id.shop_home_name);
        threeMonthIncomeText = (TextView) findViewById(R.id.textView2);
        locationText = (TextView) findViewById(R.id.textView6);
        descriptionText = (TextView) findViewById(R.id.textView7);
        shopRating = (RatingBar) findViewById(R.id.ratingBar1);
        shopPhoto = (ImageView) findViewById(R.id.shop_home_photo);
    }

    /**
     * Binds the tab buttons and shared views, derives year and month, wires up each page, and then
     * starts the shop info load. The views are bound before the load thread starts, so its results
     * have views to fill.
     */
    public void initialize()
    {
        context = this;
        intent = getIntent();

        tabButton1 = (Button) findViewById(R.id.button1);
        tabButton2 = (Button) findViewById(R.id.button2);
        tabButton3 = (Button) findViewById(R.id.button3);
        tabButton1.setOnClickListener(this);
        tabButton2.setOnClickListener(this);
        tabButton3.setOnClickListener(this);

        contentFlipper = (ViewFlipper) findViewById(R.id.shop_viewflipper);

        titleBarName = (TextView) findViewById(R.id.title_bar_name);
        titleBarName.setText("商铺首页");
        tabLayout = (LinearLayout) findViewById(R.id.shop_tab_layout);

        // The fixed yyyy-MM-dd pattern puts the four-digit year at indices 0 to 3 and the
        // zero-padded month at 5 to 6, so month is always two characters, from "01" to "12".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        year = dateString.substring(0, 4);
        month = dateString.substring(5, 7);

        bindShopViews();
        initCaseGrid();
        initTransactionView();
        bindCaseTailViews();
        // If the extra is absent, getStringExtra returns null, and that null is passed on
        // unchanged.
        loadShopInfo(intent.getStringExtra("serverId"));
    }

    public void loadShopInfo(String shopId)
    {
        AppUtil.showProgress(context);
        new Thread(new LoadShopInfoTask(this, shopId)).start();
    }
    
    public void loadMonthlyTrades(String shopId, String month)
    {
        AppUtil.showProgress(context);
        new Thread(new LoadShopMonthTradesTask(this, shopId, month)).start();
    }
    
    /**
     * The task constructor takes the page size before the page number, the reverse of this
     * method's parameter order.
     */
    public void loadCasePage(String shopId, String pageNO, String pageSize)
    {
        AppUtil.showProgress(context);
        new Thread(new LoadShopCaseListTask(this, shopId, pageSize, pageNO))
                .start();
    }

    public void bindCaseTailViews()
    {
        caseTailText = (TextView) findViewById(R.id.shop_case_tail_textView1);
        caseTailImage = (ImageView) findViewById(R.id.shop_case_tail_imageView1);
        caseTailTitle = (TextView) findViewById(R.id.shop_case_tail_title);        
    }
    
    public void loadCaseDetail(String caseId)
    {
        AppUtil.showProgress(context);
        new Thread(new LoadShopCaseDetailTask(this, caseId)).start();
    }

    public void loadTransactions(String shopId, String pageSize, String pageNO)
    {
        AppUtil.showProgress(context);
        new Thread(new LoadShopTradesTask(this, shopId)).start();
    }

    /**
     * Taps on gallery items go to onItemClick, which opens the case detail page.
     */
    public void initCaseGrid()
    {
        caseGridView = (GridView) findViewById(R.id.case_gridView1);
        caseGridView.setOnItemClickListener(this);
    }

    /**
     * Sets up the transaction page: the radio group listener, the year spinner, the hidden month
     * selector, swipe detection on the list and the first-visit prompt.
     */
    public void initTransactionView()
    {
        transactionListView = (ListView) findViewById(R.id.shop_transaction_listView);

        userPromptImage = (ImageView) findViewById(R.id.shop_user_prompt);
        transactionRadioGroup = (RadioGroup) findViewById(R.id.shop_transation_radioGroup1);
        transactionRadioGroup
                .setOnCheckedChangeListener(new ShopTabCheckListener(this));

        yearSpinner = (Spinner) findViewById(R.id.spinner1);
        // The spinner entries come from the years array resource, and onItemSelected reads the
        // chosen entry back through this same adapter.
        yearAdapter = ArrayAdapter.createFromResource(this, R.array.years,
                android.R.layout.simple_spinner_item);
        yearAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
        yearSpinner.setOnItemSelectedListener(this);
        monthSelector = (ScrollView) findViewById(R.id.shop_select_month);
        monthSelector.setVisibility(View.GONE);
       

        // This activity is the gesture listener, and the detector receives the list's touches
        // through onTouch.
        gestureDetector = new GestureDetector(this);

        transactionListView.setLongClickable(true);
        transactionListView.setOnTouchListener(this);
        // The prompt appears only while AppUtil reports a first transaction visit. Either a tap on
        // it or any fling on the transaction tab hides it and stores the flag as false.
        if (AppUtil.isFirstTransaction(context))
        {
            userPromptImage.setVisibility(View.VISIBLE);
            userPromptImage.setOnClickListener(this);
        }
    }

    /**
     * Each tab button highlights itself, resets the other two, changes the title, flips to its
     * page and updates currentTab. The case and transaction tabs start a new load on every press,
     * even when that tab is already shown.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.button1:
            tabButton1.setBackgroundResource(R.drawable.black_blue_btn_bg);
            tabButton2.setBackgroundResource(R.drawable.black_btn_bg);
            tabButton3.setBackgroundResource(R.drawable.black_btn_bg);
            titleBarName.setText("商铺首页");
            contentFlipper.setDisplayedChild(0);
            currentTab = 0;
            break;

        case R.id.button2:
            tabButton1.setBackgroundResource(R.drawable.black_btn_bg);
            tabButton2.setBackgroundResource(R.drawable.black_blue_btn_bg);
            tabButton3.setBackgroundResource(R.drawable.black_btn_bg);
            titleBarName.setText("案例展示");
            // Requests page 1 with 10 items per page for this shop.
            loadCasePage(intent.getStringExtra("serverId"), "1", "10");
            contentFlipper.setDisplayedChild(1);
            currentTab = 1;
            break;
        case R.id.button3:
            tabButton1.setBackgroundResource(R.drawable.black_btn_bg);
            tabButton2.setBackgroundResource(R.drawable.black_btn_bg);
            tabButton3.setBackgroundResource(R.drawable.black_blue_btn_bg);
            titleBarName.setText("交易记录");
            loadTransactions(intent.getStringExtra("serverId"), "20", "1");
            contentFlipper.setDisplayedChild(2);
            currentTab = 2;
            break;
        // Hides the prompt and stores the flag as false through AppUtil.
        case R.id.shop_user_prompt:
            userPromptImage.setVisibility(View.GONE);
            AppUtil.saveFirstTransactionFlag(context, false);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_tab);
        initialize();
    }

    /**
     * Returns false, meaning this listener does not consume the event.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    /**
     * Acts only on the transaction tab, where any fling first dismisses the prompt. A horizontal
     * travel of more than 100 pixels at a speed above 100 opens or closes the month selector. For
     * example, from x=400 to x=250 is a right-to-left swipe of 150 and shows the selector, while
     * the reverse swipe hides it. Shorter or slower flings change only the prompt.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        Logger.info("SHOP", "current:" + currentTab);
        if (currentTab == 2)
        {
            userPromptImage.setVisibility(View.GONE);
            AppUtil.saveFirstTransactionFlag(context, false);
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 100)
            {
                Logger.info("SHOP", "e1-e2:" + currentTab);                
                if (monthSelector.getVisibility() == View.GONE)
                {
                    monthSelector.setVisibility(View.VISIBLE);
                }
            } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 100)
            {
                    Logger.info("SHOP", "e2-e1:" + currentTab);
                
                if (monthSelector.getVisibility() == View.VISIBLE)
                {
                    monthSelector.setVisibility(View.GONE);
                }
            }
        }
        // Returning false lets onTouch report the event as unhandled, so the list still scrolls
        // normally.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    /**
     * Expects each gallery item to be a Map that holds "shopSuccessCaseId". It flips to the detail
     * page at once, before the detail load finishes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        Map caseItem = (Map) parent.getItemAtPosition(position);
        titleBarName.setText("案例详情");
        contentFlipper.setDisplayedChild(3);
        currentTab = 3;
        loadCaseDetail((String) caseItem.get("shopSuccessCaseId"));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Only stores the chosen year and does not start a load.
        year = (String) yearAdapter.getItem(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back from case detail returns to the gallery and consumes the key. Every other back
        // press and every non-back key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (currentTab == 3)
            {
                // Goes back to the gallery without reloading it, so the case list shown earlier
                // stays in place.
                contentFlipper.setDisplayedChild(1);
                currentTab = 1;
                return true;
            } else
            {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    /**
     * Pairs with onResume so the analytics library can track the time spent on this screen.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    /**
     * Returns the detector's verdict, which follows the listener methods above; all of them return
     * false, so the list's own touch handling is kept.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

}
