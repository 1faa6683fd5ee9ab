/*
 * Callback for a chosen item, giving its position and section type.
 */
package app.listener;

/**
 * Called when an item is chosen; type is the section label, "" or "Ads".
 */
public interface ItemClickListener {
    void onClick(int position, String type);
}
