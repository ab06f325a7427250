/* Stand-in for the com.flask colour picker (not served by the registries): a small working one. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
