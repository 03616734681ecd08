/*
 * FolderViewClickListener implements this and relays each call unchanged to FolderWindow's
 * listener.
 */
package app.listener;

/**
 * Told when a cell of a folder grid was tapped or changed: the hit cell's index in both arguments,
 * or 0 and 0 after an item was removed or dragged out.
 */
public interface FolderItemClickListener {
    void onItemClick(int index, int index2);
}
