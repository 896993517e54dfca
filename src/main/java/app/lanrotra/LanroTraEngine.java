/*
 * Draws a still wallpaper frame onto a SurfaceHolder: a background bitmap stretched over the whole
 * surface, a foreground bitmap in a rectangle derived from screen size, and centred title and
 * subtitle text. The constructor prepares paints, strings, screen size and default text positions.
 * onSurfaceCreated decodes both bitmaps and fills sourceRect and foregroundRect. draw reads that
 * shared state, and onSurfaceDestroyed recycles the bitmaps and nulls them. A draw before
 * onSurfaceCreated, or after a failed decode, still renders the text and skips any missing bitmap.
 */
package app.lanrotra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.ui.surface.base.SurfaceHolderCallback;
import app.core.stats.event.EventReporter;
import app.common.view.DimensKt;
import app.core.ui.CacheRecord;
import app.core.view.util.DensityUtil;
import app.common.util.prefs.Block;
import app.cache.page.AppContextHolder;

public final class LanroTraEngine extends SurfaceHolderCallback
{
    public final Paint bitmapPaint;
    public final Paint titlePaint;
    public final Paint subtitlePaint;
    /**
     * Full bounds of the background bitmap, set in onSurfaceCreated; draw scales this whole area
     * onto surfaceRect.
     */
    public final Rect sourceRect;
    /**
     * Screen-space box for the foreground bitmap, filled by computeLayout; the bitmap is scaled to
     * fit it.
     */
    public final Rect foregroundRect;

    public final String titleText;
    public final String subtitleText;


    /**
     * Created lazily by the first successful draw and reset to the canvas size on every draw.
     */
    public Rect surfaceRect;

    public Bitmap backgroundBitmap;
    public Bitmap foregroundBitmap;

    /**
     * Vertical centre of the title and subtitle in pixels, not their baselines; draw converts them
     * to baselines.
     */
    public float titleY;
    public float subtitleY;

    public final float screenWidth;
    public final float screenHeight;

    public LanroTraEngine( SurfaceHolder holder )
    {
        super( holder );

        this.sourceRect = new Rect();
        this.foregroundRect = new Rect();

        // Initialize bitmap paint
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias( true );
        this.bitmapPaint = bitmapPaint;

        // Initialize title text paint
        Paint titlePaint = new Paint();
        titlePaint.setAntiAlias( true );
        titlePaint.setTextSize( CacheRecord.spToPx( AppContextHolder.getContext(), 28 ) );
        titlePaint.setColor( Color.parseColor( "#ffffff" ) );
        titlePaint.setFakeBoldText( true );
        titlePaint.setTextAlign( Paint.Align.CENTER );

        this.titlePaint = titlePaint;

        Paint subPaint = new Paint();
        subPaint.setAntiAlias( true );
        subPaint.setTextSize( CacheRecord.spToPx( AppContextHolder.getContext(), 14 ) );
        subPaint.setColor( Color.parseColor( "#ffffff" ) );
        subPaint.setTextAlign( Paint.Align.CENTER );

        this.subtitlePaint = subPaint;

        this.titleText =
                AppContextHolder.getContext().getResources().getString( R.string.live_paper_title );
        this.subtitleText =
                AppContextHolder.getContext().getResources().getString( R.string.live_paper_sub_title );

        // Defaults used when computeLayout never runs because the foreground bitmap failed to
        // decode.
        titleY = DimensKt.dp(100 );
        subtitleY = DimensKt.dp(100 + 40 );

        screenWidth = DensityUtil.getScreenWidth( AppContextHolder.getContext() );
        screenHeight = DensityUtil.getScreenHeight( AppContextHolder.getContext() );
    }

    public final void computeLayout()
    {
        // Example on a 1000 x 2000 px screen: fgHeight is 1160, x is 240, and y is 2000 - 1160 -
        // dp(80).
        final double fgHeight = screenHeight * 0.58;

        final double x = screenWidth * 0.48 / 2;
        final double y = screenHeight - fgHeight - DimensKt.dp(80 );

        // The width is 52% of the screen and the left edge is at 24%, so the box is horizontally
        // centred (240 to 760 on a 1000 px screen). The bottom lands dp(80) above the screen
        // bottom.
        foregroundRect.set( (int) x, (int) y, (int) (x + screenWidth * 0.52), (int) (fgHeight + y) );

        // The title sits 60% of the way down the space above the foreground, and the subtitle
        // dp(40) below it.
        titleY = (float) (y * 0.6);
        subtitleY = titleY + DimensKt.dp(40 );
    }

    @Override
    public void onSurfaceCreated( SurfaceHolder holder )
    {
        backgroundBitmap = BitmapFactory.decodeResource(
                AppContextHolder.getContext().getResources(), R.drawable.iap_bg );
        foregroundBitmap = BitmapFactory.decodeResource(
                AppContextHolder.getContext().getResources(), R.drawable.iap_fg );

        // decodeResource returns null when decoding fails, so sourceRect is set only from a real
        // bitmap.
        if ( backgroundBitmap != null ) {
            sourceRect.set( 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight() );
        }

        // The foreground layout is computed only when there is a foreground to place.
        if ( foregroundBitmap != null ) {
            computeLayout();
        }
    }

    /**
     * Nothing is needed here because draw rereads the canvas size each frame.
     */
    @Override
    public void onSurfaceChanged( SurfaceHolder holder )
    {

    }

    @Override
    public void onSurfaceDestroyed( SurfaceHolder holder )
    {
        // Report the wallpaper event only once
        if ( !Block.getPrefs().getBoolean( "log_wallpaper_service", false )
                && LanroTraConfig.instance.isEnabled() ) {
            EventReporter.logEvent( "LanroTra", null, null, null, null, null, null, null, "true", null, null,
                    null, null, null, null, null, null, 130814, null );

            // The stored flag makes later destroys skip the report, even across restarts, because
            // it lives in preferences.
            Block.getPrefs().putBoolean( "log_wallpaper_service", true );
        }

        // Recycling frees the pixel memory. Nulling the fields makes draw skip both bitmaps until
        // onSurfaceCreated decodes them again.
        if ( backgroundBitmap != null ) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;

        if ( foregroundBitmap != null ) {
            foregroundBitmap.recycle();
        }
        foregroundBitmap = null;
    }

    /**
     * Returns true only when a frame was posted. It returns false if the surface is invalid, the
     * canvas cannot be locked, the surface becomes invalid during drawing, or posting throws.
     */
    public final boolean draw()
    {
        Surface surface = getHolder().getSurface();
        if ( surface == null || !surface.isValid() ) {
            return false;
        }

        Canvas canvas = getHolder().lockCanvas();
        if ( canvas == null ) {
            return false;
        }

        // Updated from every canvas, so later draws follow the current surface size.
        if ( surfaceRect == null ) {
            surfaceRect = new Rect();
        }
        surfaceRect.set( 0, 0, canvas.getWidth(), canvas.getHeight() );

        if ( backgroundBitmap != null ) {
            canvas.drawBitmap( backgroundBitmap, sourceRect, surfaceRect, bitmapPaint );
        }

        if ( foregroundBitmap != null ) {
            canvas.drawBitmap( foregroundBitmap, null, foregroundRect, bitmapPaint );
        }

        // Moves from the centre to the baseline. With top -30 and bottom 8, the baseline is titleY
        // + 11, so the glyph box spans titleY - 19 to titleY + 19.
        float titleY = this.titleY +
                (titlePaint.getFontMetrics().bottom - titlePaint.getFontMetrics().top) / 2 -
                titlePaint.getFontMetrics().bottom;
        // With CENTER alignment, x is the horizontal midpoint of the text.
        canvas.drawText( titleText, canvas.getWidth() / 2f, titleY, titlePaint );

        float subTitleY = subtitleY + (subtitlePaint.getFontMetrics().bottom -
                subtitlePaint.getFontMetrics().top) / 2 - subtitlePaint.getFontMetrics().bottom;
        canvas.drawText( subtitleText, canvas.getWidth() / 2f, subTitleY, subtitlePaint );

        // The surface is checked again after drawing; if it is no longer valid, the frame is not
        // posted and draw returns false.
        surface = getHolder().getSurface();
        if ( surface == null || !surface.isValid() ) {
            return false;
        }

        // Any Throwable from posting is turned into a false result instead of propagating.
        try {
            getHolder().unlockCanvasAndPost( canvas );
        }
        catch ( Throwable e ) {
            return false;
        }

        return true;
    }

    public void redraw()
    {
        draw();
    }

    @Override
    public void onVisibilityChanged( boolean visible )
    {
        // Only becoming visible triggers a redraw; hiding draws nothing.
        if ( visible ) {
            redraw();
        }
    }
}
