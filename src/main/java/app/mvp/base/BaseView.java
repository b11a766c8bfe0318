/*
 * Each presenter constructor passes itself to setPresenter, which links the view back to it.
 */
package app.mvp.base;

/**
 * 各界面接口泛型为T的接口 T为界面具体实现类中所要用的presenter类
 */
public interface BaseView<T> {
    void setPresenter(T t);
}
