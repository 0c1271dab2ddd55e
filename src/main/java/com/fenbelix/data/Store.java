/*
 * Base for request classes: the first constructor call builds one Retrofit shared by all
 * subclasses. postRequest runs an observable on the io pool and delivers its results on the main
 * thread. getBaseModel and getGson create shared instances on first use.
 */
package com.fenbelix.data;

import com.google.gson.Gson;
import com.fenbelix.data.converter.StringConverterFactory;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.HeadData;
import com.fenbelix.network.LsOkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class Store {
  protected static Retrofit sRetrofit;
  private static BaseModel sBaseModel;
  private static Gson sGson;
  /**
   * Must be set before the first Store is built; the Retrofit base URL is read only then, so later
   * changes do not reach requests.
   */
  public static String BASE_API_URI;
  public static String BASE_H5_URI;
  public static String BASE_LOG_URI;

  public Store() {
    if (sRetrofit == null) {
      sRetrofit = new Retrofit.Builder().baseUrl(BASE_API_URI)
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .addConverterFactory(new StringConverterFactory())
          .client(LsOkHttpClient.getOkHttpClient())
          .build();
    }
  }

  /**
   * 观察者调度
   *
   * @return 运行在 RxJava io 线程池上的 Scheduler
   */
  protected Scheduler getScheduler() {
    // Requests run side by side on the io pool, which reuses idle threads instead of starting a
    // looper thread per request that is never quit.
    return Schedulers.io();
  }

  /**
   * Copies the header data once; later changes to HeadData do not reach the cached model.
   */
  protected BaseModel getBaseModel() {
    if (sBaseModel == null) {
      sBaseModel = new BaseModel();
      HeadData hd = HeadData.getInstance();
      sBaseModel.appType = hd.appType;
      sBaseModel.versionCode = hd.versionCode;
      sBaseModel.appVersion = hd.versionName;
      sBaseModel.deviceModel = hd.deviceModel;
      sBaseModel.deviceId = hd.deviceId;
      sBaseModel.platform = hd.platform;
      sBaseModel.platformVersion = hd.platformVersion;
      sBaseModel.clientCodeLS = hd.clientCodeLS;
    }
    return sBaseModel;
  }

  protected Gson getGson() {
    if (sGson == null) sGson = new Gson();
    return sGson;
  }

  /**
   * 发送网络请求
   *
   * @param observable 请求的被观察者
   * @param subscriber 订阅回调的观察者
   */
  protected void postRequest(Observable<String> observable, Subscriber<String> subscriber) {
    // observeOn moves the subscriber's callbacks, such as an AbsSubscriber's onNext, onto the main
    // thread so they can touch views.
    observable.subscribeOn(getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }
}
