package com.fenbelix.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenbelix.base.delegate.FViewDelegate;

/**
 * 将XML布局抽到外面,为了阅读美观及更好的降低耦合度,建议非简单的UI分开为好
 */
public abstract class BaseDelegateFragment<T extends FViewDelegate> extends BaseFragment {

    protected T mViewDelegate;

    /**
     * getDelegateClass() runs during construction, before subclass fields are set, so it must not
     * depend on them.
     */
    public BaseDelegateFragment() {
        try {
            mViewDelegate = getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            // A null class from getDelegateClass() ends up here. The reflection failures above are
            // rethrown with their original cause.
            throw new NullPointerException("AppDelegate 初始化失败了,可能原因是getDelegateClass()方法没有返回值");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDelegate.onCreate(this);
    }

    /**
     * get the class of the view delegate
     *
     * @return Class
     */
    protected abstract Class<T> getDelegateClass();

}
