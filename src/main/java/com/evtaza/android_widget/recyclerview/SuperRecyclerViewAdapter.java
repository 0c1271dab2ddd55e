package com.evtaza.android_widget.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>单一布局的 RecyclerView 适配器基类。子类只需实现
 * {@link #onBindViewHolder(SuperViewHolder, int)}，数据在 {@link #items}，
 * 创建 ViewHolder 后 {@link #context} 为 RecyclerView 的 Context<br>
 *
 * @param <T> 数据类型
 */
public abstract class SuperRecyclerViewAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    /**
     * 数据，持有传入的 List 本身（不复制）
     */
    protected List<T> items;
    protected Context context;
    @LayoutRes
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public SuperRecyclerViewAdapter(List<T> items, @LayoutRes int layoutId) {
        this.items = items;
        this.mLayoutId = layoutId;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(mLayoutId, parent, false);
        final SuperViewHolder holder = new SuperViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows inserts and removals made
                // after the row was bound.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(SuperRecyclerViewAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getData() {
        return items;
    }

    /**
     * 替换数据并刷新
     */
    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 追加到当前的 List 末尾并刷新
     */
    public void addData(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置条目点击监听，替换之前的监听
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 条目点击回调
     */
    public interface OnItemClickListener {

        /**
         * @param adapter  被点击条目所在的适配器
         * @param v        条目的根 View
         * @param position 条目在适配器里的位置
         */
        void onItemClick(SuperRecyclerViewAdapter adapter, View v, int position);
    }
}
