// Stands in for the phone's Nokia UI classes (com.nokia.mid.ui), which no registry serves:
// a full-screen MIDP 2.0 Canvas.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}
