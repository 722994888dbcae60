package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class Record {
	
	public Object data;
	public HashMap params;
	
	public RecordInfo info;
    public Object extra;
    
    public ArrayList list;
	
}
