/*
 * Holds the bank account and shop details entered across the bank-related pages in one lazily
 * created shared instance, and keeps a stack of those pages' activities so they can be closed
 * together. Pages push themselves with addAboutBankActivity. removeAboutBankAllActicity then works
 * from the top of the stack, finishing and removing each activity until the stack is empty.
 */
package com.lz.lswseller.bean.OpenStore;

import android.support.annotation.NonNull;

import com.lz.lswseller.ui.base.BaseActivity;

import java.util.List;
import java.util.Stack;

public class BranchBean {
    /**
     * Shared instance; getInstanceBranch creates it on the first call and returns the same object
     * after that.
     */
    public static BranchBean mBranchBean;

    /**是否点击下一步完成*/
    public boolean isOver;
    public int bankType;
    public int bankId;
    public String bankName;
    public int provinceId;
    public int cityId;
    public String shopLogo;
    public String shopName;
    public String name;
    public int rankId;
    public String subBranchName;
    public String bankAccount;
    public String wechatAccount;

    /**
     * The private constructor leaves getInstanceBranch as the only way to create an instance.
     */
    private BranchBean(){}
    public static BranchBean getInstanceBranch(){
        if (mBranchBean == null){
            mBranchBean = new BranchBean();
        }
        return mBranchBean;
    }


    /**
     * 关于银行的页面专用
     */
    private List<BaseActivity> mActivitys;
    /**
     * A raw Stack of BaseActivity, created on the first add; getLastActivity casts elements back
     * to BaseActivity.
     */
    private Stack activityStack;




    //添加堆栈
    public void addAboutBankActivity(@NonNull BaseActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack();
        }
        activityStack.add(activity);
    }

    //获取到最后一个
    public BaseActivity getLastActivity() {
        // Precondition: addAboutBankActivity has run at least once, because the stack is created
        // lazily and Stack.lastElement throws NoSuchElementException when the stack is empty.
        return (BaseActivity) activityStack.lastElement();
    }

    //移除堆栈中的一个
    public void removeAboutBankSingleActivity(@NonNull BaseActivity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            if (activity == null) {
                return;
            } else {
                // The activity is finished before it is dropped from the stack; remove matches by
                // equals, so an activity that was never added is still finished.
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    //移除堆栈中的所有activity
    public void removeAboutBankAllActicity() {
        if (activityStack != null) {
            // Each pass finishes and removes the current top, so pages close newest first: with A,
            // B and C added in that order, they close as C, B, A.
            while (activityStack.size() > 0) {
                BaseActivity activity = getLastActivity();
                if (activity == null) {
                    break;
                } else {
                    removeAboutBankSingleActivity(activity);
                }
            }
        }
    }


    @Override
    public String toString() {
        return "BranchBean{" +
                "bankType=" + bankType +
                ", bankId=" + bankId +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", shopLogo='" + shopLogo + '\'' +
                ", shopName='" + shopName + '\'' +
                ", name='" + name + '\'' +
                ", rankId=" + rankId +
                ", subBranchName='" + subBranchName + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", wechatAccount='" + wechatAccount + '\'' +
                '}';
    }
}
