/*
 * Reads all stored draft records off the main thread and hands them to the main thread as one
 * list. queryDrafts wraps the database read in a deferred Flowable and routes it through
 * scheduleOnIo, so the read runs only once a subscriber such as DraftPresenter subscribes.
 */
package app.mvp.model;

import android.content.Context;

import app.mvp.base.BaseModel;

import com.android.thermometer.greendao.DaoManager;
import com.android.thermometer.greendao.entity.DraftDBEntity;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DraftModel implements BaseModel {

    /**
     * 在IO线程订阅，在主线程接收结果
     */
    public static Flowable<Object> scheduleOnIo(Flowable<Object> observable) {
        // Passing false lets an error cut ahead of items still buffered for the main thread. 100
        // is the buffer size for items crossing over.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), false, 100);
    }

    /**
     * 查询所有日志
     */
    public Flowable<Object> queryDrafts(Context context) {
        // Deferring moves the query to subscription time, on the io thread picked above, rather
        // than to the moment this method is called.
        return scheduleOnIo(Flowable.defer(new Callable<Publisher<?>>() {
            @Override
            public Publisher<?> call() {
                List<DraftDBEntity> draftDBEntities = DaoManager.queryAllDraftDBEntity(context);
                ArrayList<DraftDBEntity> list = null;
                // The result is copied into an ArrayList because DraftPresenter forwards a value
                // to the view only when it is an ArrayList.
                if (draftDBEntities != null) {
                    list = new ArrayList<>();

                    for (DraftDBEntity draftDBEntity : draftDBEntities) {
                        list.add(draftDBEntity);
                    }
                }

                return Flowable.just(list);
            }
        }));
    }
}
