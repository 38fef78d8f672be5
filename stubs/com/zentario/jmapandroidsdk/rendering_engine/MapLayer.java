// Stand-in for the map SDK's named layer of a drawn map, which no registry serves: the shapes and
// icons filed under that name.
package com.zentario.jmapandroidsdk.rendering_engine;

import com.zentario.jmapandroidsdk.rendering_engine.drawables.JIconDrawable;
import com.zentario.jmapandroidsdk.rendering_engine.drawables.JShapeDrawable;

import java.util.ArrayList;
import java.util.List;

public class MapLayer {

    final List<JShapeDrawable> shapeDrawables = new ArrayList<>();
    final List<JIconDrawable> iconDrawables = new ArrayList<>();

    public JShapeDrawable[] getShapeDrawables() {
        return shapeDrawables.toArray(new JShapeDrawable[0]);
    }

    public JIconDrawable[] getIconDrawables() {
        return iconDrawables.toArray(new JIconDrawable[0]);
    }
}
