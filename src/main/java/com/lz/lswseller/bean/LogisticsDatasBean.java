/*
 * Holds two lists of LogisticsNameBean, kuaidi and wuliu, and makes them Parcelable by writing and
 * reading each list in turn.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LogisticsDatasBean implements Parcelable {
    /**
     * Both lists start empty so getters on a newly built bean return non-null lists; the getters
     * return the stored list itself, so callers can change it in place.
     */
    private ArrayList<LogisticsNameBean> kuaidi = new ArrayList<>();//快递
    private ArrayList<LogisticsNameBean> wuliu = new ArrayList<>();//物流

    public LogisticsDatasBean() {
    }

    /**
     * Lists are rebuilt with LogisticsNameBean.CREATOR in the same order writeToParcel writes
     * them: kuaidi first, then wuliu.
     */
    protected LogisticsDatasBean(Parcel in) {
        this.kuaidi = in.createTypedArrayList(LogisticsNameBean.CREATOR);
        this.wuliu = in.createTypedArrayList(LogisticsNameBean.CREATOR);
    }

    public static final Creator<LogisticsDatasBean> CREATOR = new Creator<LogisticsDatasBean>() {
        @Override
        public LogisticsDatasBean createFromParcel(Parcel in) {
            return new LogisticsDatasBean(in);
        }

        @Override
        public LogisticsDatasBean[] newArray(int size) {
            return new LogisticsDatasBean[size];
        }
    };

    public ArrayList<LogisticsNameBean> getKuaidi() {
        return kuaidi;
    }

    public void setKuaidi(ArrayList<LogisticsNameBean> kuaidi) {
        this.kuaidi = kuaidi;
    }

    public ArrayList<LogisticsNameBean> getWuliu() {
        return wuliu;
    }

    public void setWuliu(ArrayList<LogisticsNameBean> wuliu) {
        this.wuliu = wuliu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.kuaidi);
        dest.writeTypedList(this.wuliu);
    }
}
