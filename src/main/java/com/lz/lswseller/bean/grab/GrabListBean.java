package com.lz.lswseller.bean.grab;

import android.text.TextUtils;

import java.util.List;

public class GrabListBean {
        public String createTime;//创建时间
        public long demandId; //需求单Id
        public String description;//描述
        public int rootCategoryId;//根类目ID
        /**
         * These lists have no initializer and stay null until set; check them before use.
         */
        public List<Integer> categoryIds; //类目ID
        public String categoryMsg; //类目名称空格分隔如：女装/女士精品 手机 珠宝首饰
        public List<String> imgPathList;//关联图片URL
        public String closingTime;// 关闭时间
        public String timeLeftMessage; //距离关闭时间的显示文字
        public int status;//状态0成功未回复数1成功已回复数
        public int replyNum; //回复数
        public int timePeriod;// 采购周期（1周以内 2周到1个月 3 1个月至2个月 4 2个月以上
        public int purchaseQty;//采购数量
        public String purchaseQtyUnit;//采购数量的单位值
        public List<String> detailInfo; //文章内容详情
        public int hasReply;//是否回复，0未回复，1已回复
        public long userId;//供应商id

        public String voicePath;
        public boolean deleted;
        public String mainPic;//缩略图
        public List<String> categoryList;//女装/女质 精品

        /**
         * False for both null and empty voicePath, so an empty string counts as having no voice.
         */
        public boolean isHasVoice() {
            return !TextUtils.isEmpty(voicePath);
        }
}
