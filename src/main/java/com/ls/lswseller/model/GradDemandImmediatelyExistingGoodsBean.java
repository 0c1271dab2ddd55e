/*
 * Holds one page of the seller's existing goods with paging data. Each entry carries large-cargo
 * and swatch price texts, titles and units.
 */
package com.ls.lswseller.model;

import java.util.List;

public class GradDemandImmediatelyExistingGoodsBean {

    public int totalPage;
    public int totalCount;
    public boolean hasMore;
    public List<ListBean> list;

    public static class ListBean {

        public long itemId;

        public String mainPic;

        public int status;

        /**
         * Typed as Object, so the value is kept with whatever type the parser gives it rather than
         * a fixed string or number.
         */
        public Object createTime;

        public String name;

        public String itemCode;

        public int rootCategoryId;

        public String largeCargoPriceText;

        public String largeCargoPriceTitle;

        public String largeCargoPriceUnit;

        public String swatchMaxPriceText;

        public String swatchPriceTitle;

        public String swatchPriceUnit;

        public boolean hasLargeCargo;

        public boolean hasSwatch;

        public boolean hasColorStand;

        /**
         * Unlike the other fields, isChecked holds this row's selection state.
         */
        public boolean isChecked;
    }
}
