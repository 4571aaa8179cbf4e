// Stand-in for RxGalleryFinal's ImageRadioResultEvent: the image picked in the gallery.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class ImageRadioResultEvent {
    private final String path;

    public ImageRadioResultEvent(String path) {
        this.path = path;
    }
}
