// Stand-in for RxGalleryFinal's IRadioImageCheckedListener: told of the picked image.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {

    void cropAfter(Object t);

    boolean isActivityFinish();
}
