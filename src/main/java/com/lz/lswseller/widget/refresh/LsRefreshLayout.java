/*
 * Extends LsSwipeRefreshLayout with a looping two-frame loading animation and a simpler refresh
 * callback. Construction builds the head view, whose image shows the animation, and registers an
 * internal pull listener with the parent class. When that listener reports a refresh, the
 * animation starts and the caller's OnRefreshListener runs; if no listener is set, refreshing is
 * cancelled at once. Callers end the cycle with stopRefresh, which clears the refreshing state and
 * halts the animation.
 */
package com.lz.lswseller.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.lswseller.R;

public class LsRefreshLayout extends LsSwipeRefreshLayout {
    /**
     * 刷新监听器
     */
    private OnRefreshListener mOnRefreshListener;
    /**
     * 刷新头视图
     */
    private View mHeadView;
    /**
     * 动画
     */
    private AnimationDrawable mAnimationDrawable;

    public LsRefreshLayout(Context context) {
        // Delegates with null attributes so both constructors end up in init.
        this(context, null);
    }

    public LsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers such as mOnPullRefreshListener have already run once super returns,
        // so init registers a non-null listener.
        init();
    }

    private void init() {
        // 初始化头视图
        mHeadView = createHeadView();
        // 设置监听器
        setOnPullRefreshListener(mOnPullRefreshListener);
    }

    /**
     * 创建头视图
     *
     * @return 头视图
     */
    private View createHeadView() {
        // Must run first: the image below takes mAnimationDrawable as its background, so the
        // drawable has to exist before setBackground is called.
        createRefreshHeadAnimation();

        FrameLayout headLayout = new FrameLayout(getContext());

        ImageView headImageView = new ImageView(getContext());
        FrameLayout.LayoutParams headImageViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        headImageView.setLayoutParams(headImageViewLayoutParams);
        headImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The animation is set as the background, not the image source, so the CENTER_CROP scale
        // type above does not apply to it.
        headImageView.setBackground(mAnimationDrawable);

        headLayout.addView(headImageView);

        return headLayout;
    }

    /**
     * 创建刷新头动画
     */
    private void createRefreshHeadAnimation() {
        mAnimationDrawable = new AnimationDrawable();
        // Two frames of 300 ms each, looping, give a 600 ms cycle that repeats until stop is
        // called.
        mAnimationDrawable.setOneShot(false);
        mAnimationDrawable.addFrame(getResources().getDrawable(
                R.mipmap.refresh_loading_1), 300);
        mAnimationDrawable.addFrame(getResources().getDrawable(
                R.mipmap.refresh_loading_2), 300);
    }

    /**
     * 刷新监听器
     */
    private OnPullRefreshListener mOnPullRefreshListener = new OnPullRefreshListener() {
        @Override
        public void onRefresh() {
            if (mOnRefreshListener == null) {
                // With no listener nothing would ever end the refresh, so it is switched off
                // straight away and the animation is never started.
                setRefreshing(false);
            } else {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.start();
                }
                mOnRefreshListener.onRefresh();
            }
        }

        @Override
        public void onPullDistance(int distance) {

        }

        @Override
        public void onPullEnable(boolean enable) {

        }
    };

    /**
     * 设置下拉刷新监听器
     *
     * @param onRefreshListener {@link OnRefreshListener}
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        /**
         * 刷新
         */
        void onRefresh();
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        setRefreshing(false);
        // mAnimationDrawable is created during construction by createHeadView, so it is already
        // set when this runs.
        mAnimationDrawable.stop();
    }
}
