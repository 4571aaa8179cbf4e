// Stand-in for RxGalleryFinal's RxGalleryFinalApi: only the members this app calls; opens MediaActivity and hands it the callbacks.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryFinalApi {
    // The api of the gallery last opened; MediaActivity hands the chosen image to it.
    private static RxGalleryFinalApi current;
    private final Activity activity;
    private RxBusResultDisposable<ImageRadioResultEvent> disposable;
    private IRadioImageCheckedListener listener;

    private RxGalleryFinalApi(Activity activity) {
        this.activity = activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        current = new RxGalleryFinalApi(activity);
        return current;
    }

    /**
     * Opens the gallery to pick one image.
     */
    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> disposable) {
        this.disposable = disposable;
        activity.startActivity(new Intent(activity, MediaActivity.class));
        return this;
    }

    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hands the chosen image to the callbacks; true when the gallery should close.
     */
    public static boolean onImageChosen(String path) {
        current.disposable.onNext(new ImageRadioResultEvent(path));
        current.listener.cropAfter(path);
        return current.listener.isActivityFinish();
    }
}
