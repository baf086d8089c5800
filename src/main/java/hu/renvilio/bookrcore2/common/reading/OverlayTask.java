/*
 * Timer task that runs while the overlay player is playing. It finds the audio timing for the
 * loaded page at the current position in seconds and moves the page's highlight class to the
 * matching element through the web view's runScript.
 */
package hu.renvilio.bookrcore2.common.reading;

import hu.renvilio.bookrcore2.AudioTiming;

import java.util.TimerTask;

class OverlayTask extends TimerTask {
    final OverlayController owner;

    OverlayTask(final OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player.isPlaying()) {
            // The player position is in milliseconds; dividing by 1000d gives fractional seconds,
            // so 2500 becomes 2.5.
            final AudioTiming timing = owner.timings.findTiming(owner.loadedPage, owner.player.getCurrentPosition() / 1000d);
            if (owner.listener != null) {
                final String textId = timing.getTextId();
                // The listener must be a PageOverlayCallback, or this cast throws
                // ClassCastException.
                final PageOverlayCallback callback = (PageOverlayCallback) owner.listener;
                // The part of the text id from '#' onward becomes the selector: for example,
                // 'p3.xhtml#w12' highlights '#w12'.
                if (!callback.pageView.pageProvider.isReadTrackingEnabled()) {
                    // Tracking is off: only clear the current highlight.
                    callback.pageView.webView.runScript("(function() {try {  $('.-epub-media-overlay-active').removeClass('-epub-media-overlay-active');} catch(e) { console.log(e); } return false;}())");
                } else if (textId != null && !textId.isEmpty() && textId.contains("#")) {
                    // Move the highlight to the element referenced by the fragment of the text id.
                    callback.pageView.webView.runScript("(function() {try {  $('.-epub-media-overlay-active').removeClass('-epub-media-overlay-active'); " +
                            " $('" + textId.substring(textId.indexOf("#")) + "').addClass('-epub-media-overlay-active');} catch(e) { console.log(e); } return false;}())");
                }
            }
        }
    }
}
