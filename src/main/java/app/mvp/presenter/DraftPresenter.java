/*
 * Connects the draft list screen to DraftModel. loadDrafts asks the model for all drafts,
 * subscribes, and routes each emitted value by its type. An ArrayList goes to the view's showList,
 * an ErrorInfo is only logged, and null is logged as an error. The constructor must run first,
 * because it stores the context the query needs and registers the presenter with the view.
 */
package app.mvp.presenter;

import android.content.Context;

import app.mvp.BasePresenter;
import app.mvp.model.DraftModel;
import app.mvp.view.ListView;
import app.util.ErrorInfo;
import app.util.Logger;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;

public class DraftPresenter extends BasePresenter {
    private Context context;

    public DraftPresenter(Context context, ListView view) {
        this.context=context;
        this.view = view;
        this.model = new DraftModel();

        view.setPresenter(this);
    }

    // 查询日志并交给View显示
    public void loadDrafts() {
        Logger.info(Logger.callerFileName(), Logger.callerMethodName());

        // The cast is needed because the raw BasePresenter types model as BaseModel. The model
        // already moves delivery to the main thread, so the callbacks below may touch the view.
        Flowable<Object> f = ((DraftModel) model).queryDrafts(context);
        Disposable disposable = f.subscribeWith(new DisposableSubscriber<Object>() {

            @Override
            public void onNext(Object o) {
                // Any other non-null type falls through both branches and is silently dropped.
                if(o != null) {
                    if (o instanceof ArrayList)
                    {
                        Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",data : " + o.toString());
                        if (view != null) {
                            ((ListView)view).showList((ArrayList) o);
                        }
                    }  else if(o instanceof ErrorInfo){
                        ErrorInfo pro=(ErrorInfo) o;
                        Logger.error(Logger.callerFileName(), Logger.callerMethodName() + ",errorCode: " + pro.getErrorCode() + ", errorMsg: " + pro.getErrorMsg());
                    }
                } else {
                    Logger.error(Logger.callerFileName(), Logger.callerMethodName() + ",o is null");
                }

            }

            @Override
            public void onError(Throwable t) {
                Logger.error(Logger.callerFileName(), Logger.callerMethodName() + t);
            }

            @Override
            public void onComplete() {
                Logger.info(Logger.callerFileName(), Logger.callerMethodName());
            }
        });
    }
}
