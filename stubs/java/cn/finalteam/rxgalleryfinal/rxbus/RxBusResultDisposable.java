// Stand-in for RxGalleryFinal's RxBusResultDisposable: only the members this app calls; receives gallery results.
package cn.finalteam.rxgalleryfinal.rxbus;

import cn.finalteam.rxgalleryfinal.utils.Logger;

public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    /**
     * Delivers a result to onEvent; an exception there is logged.
     */
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Logger.i("onEvent failed: " + e);
        }
    }
}
