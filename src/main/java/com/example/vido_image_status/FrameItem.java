/*
 * Holds one frame's int path value and its locked flag, each read and written through plain
 * getters and setters.
 */
package com.example.vido_image_status;

public class FrameItem {
    int path;
    boolean isLock;

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
