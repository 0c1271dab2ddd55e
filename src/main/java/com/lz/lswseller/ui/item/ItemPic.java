/*
 * A picture slot in the item editor: a path, and a flag for whether it is remote.
 */
package com.lz.lswseller.ui.item;

public class ItemPic {

    public boolean isNetPic;//是否是网络图片
    public String picPath;

    public boolean isNetPic() {
        return isNetPic;
    }
}
