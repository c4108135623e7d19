/*
 * Routes touches on a TextView through a GestureDetector instead of LinkMovementMethod's own
 * handling. onTouchEvent stores the widget and text, then feeds the event to the detector, whose
 * callbacks find the URLSpan under the touch. A tap on a link reports its shown text, a kind taken
 * from the address's scheme, and the address; a tap elsewhere reports nothing. A long press
 * reports the link's text, or the whole text when no link is under it. The callbacks use the
 * widget and text stored by the latest onTouchEvent.
 */
package net.elnelix.fondateurdanielackah.utilities;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method that hands a tap or a long press on a link of the text to a listener, with the
 * link's text, kind and address, instead of opening it.
 */
public class TextViewClickMovement extends LinkMovementMethod {

    public enum LinkType {
        WEB_URL, EMAIL_ADDRESS, PHONE, NONE
    }

    public interface OnTextViewClickMovementListener {
        void onLinkClicked(String linkText, LinkType linkType, String link);

        void onLongClick(String text);
    }

    private final OnTextViewClickMovementListener listener;
    private final GestureDetector gestureDetector;
    private TextView widget;
    private Spannable buffer;

    public TextViewClickMovement(OnTextViewClickMovementListener listener, Context context) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                URLSpan link = linkAt(event);
                if (link != null) {
                    String url = link.getURL();
                    listener.onLinkClicked(linkText(link), linkType(url), url);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                URLSpan link = linkAt(event);
                // With no link under the press, the whole text goes to the listener.
                listener.onLongClick(link != null ? linkText(link) : buffer.toString());
            }
        });
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        this.widget = widget;
        this.buffer = buffer;
        gestureDetector.onTouchEvent(event);
        // Always true, and the superclass method is never called, so LinkMovementMethod never
        // opens a link or moves the selection itself.
        return true;
    }

    private URLSpan linkAt(MotionEvent event) {
        // Turns view coordinates into text coordinates by removing padding and adding scroll: a
        // touch at x 50 with 16 of left padding and no scroll lands at 34 in the layout.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // getOffsetForHorizontal clamps to the line's ends, so a touch to the right of a line's
        // last word maps to that line's end and can still hit a link ending there.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // A zero-length range returns the spans covering that offset; when several do, the first
        // returned is used.
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        return links.length > 0 ? links[0] : null;
    }

    private String linkText(URLSpan link) {
        return buffer.subSequence(buffer.getSpanStart(link), buffer.getSpanEnd(link)).toString();
    }

    private static LinkType linkType(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return LinkType.WEB_URL;
        }
        if (url.startsWith("mailto:")) {
            return LinkType.EMAIL_ADDRESS;
        }
        if (url.startsWith("tel:")) {
            return LinkType.PHONE;
        }
        return LinkType.NONE;
    }
}
