/*
 * Holds one saved GIF entry for a selectable list: its local file path, whether it is currently
 * selected, and a timestamp. Both constructors start the entry as unselected. Selection and the
 * other values change only through the setters.
 */
package com.melmetec.tchat.im.imviewmodel;

/**
 * Description : 收藏的图片ViewModel
 * PackageName : com.melmetec.tchat.im.imviewmodel
 */
public class CollectGifViewModel {

//    GIF  本地路径
    private String filePath ;

//    GIF  选中的状态    true ：选中   false   :  未选中
    private boolean isSelected ;


//    时间戳
    private long timeStamp ;


    /**
     * This constructor leaves timeStamp at its default of 0.
     */
    public CollectGifViewModel(String gifPath){
        this.filePath = gifPath ;
        this.isSelected = false ;

    }

    /**
     * The constructor that also takes a timestamp is the one to use when entries must carry a
     * time.
     */
    public CollectGifViewModel (String gifPath,long timeStamp){
        this.filePath = gifPath ;
        this.timeStamp = timeStamp;
        this.isSelected = false ;

    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public long getTimeStamp(){
        return timeStamp;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTimeStamp(long timeStamp){
        this.timeStamp = timeStamp ;
    }
}
