/*
 * Draws a radar-style chart on an Android canvas, where up to five category values become wedges
 * inside a fixed pentagon. The draw method places the pentagon's vertices around a centre point
 * and fills the fan of vertices with the background colour. It then fills one wedge per item out
 * to a distance scaled by its value, strokes the outline with the axes colour, and puts each
 * category's text and bitmap beside its vertex. The centre fields inherited from RoundChart are
 * shared state, and draw sets them only while they still hold Integer.MAX_VALUE. Touch lookups are
 * passed to a PieMapper.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

public class PieAngleChart extends RoundChart{
    public static String Tag="AngleChar";

    private PieMapper mPieMapper;

    /**
     * Each dataset item maps to one vertex, and supplies its value, category text, bitmap and
     * series renderer colour.
     */
    public PieAngleChart(CategorySeries dataset, DefaultRenderer renderer) {
        super(dataset, renderer);
        mPieMapper = new PieMapper();
    }


    @Override
    public void draw(Canvas canvas, int left, int top, int width,
                     int height, Paint paint) {
        paint.setAntiAlias(mRenderer.isAntialiasing());
        int right=left+width;
        int bottom=top+height;
        int i=0;
        int itemCount=mDataset.getItemCount();

        // radius of the pentagon
        width = Math.min(Math.abs(right-left),Math.abs(bottom-top))/4;
        int angleDiff=360/itemCount;
        double sin18=Math.sin(Math.toRadians(18));
        double cos18=Math.cos(Math.toRadians(18));
        double sin36=Math.sin(Math.toRadians(36));
        double cos36=Math.cos(Math.toRadians(36));
        // The vertex offsets come from the pentagon's 18 and 36 degree angles. With a 400 by 600
        // area the radius is 100, so after truncation x18 = 95, y18 = 30, x36 = 58 and y36 = 80.
        int x18=(int)(width*cos18);
        int y18=(int)(width*sin18);
        int x36=(int)(width*sin36);
        int y36=(int)(width*cos36);
        // Integer.MAX_VALUE marks an unset centre. Only then is it placed in the middle of the
        // area, with Y moved down by 15 dp.
        if (mCenterX == Integer.MAX_VALUE) {
            mCenterX = (left + right) / 2;
        }
        if (mCenterY == Integer.MAX_VALUE) {
            mCenterY = (bottom + top) / 2 + (int)(15*mRenderer.getDisplayMetrics().density);
        }
        // Vertices run clockwise on screen: upper right, lower right, lower left, upper left, then
        // top. Screen Y grows downward, so the upper points subtract from the centre.
        Point[] pointArray=new Point[]{
                new Point(mCenterX+x18,mCenterY-y18),
                new Point(mCenterX+x36,mCenterY+y36),
                new Point(mCenterX-x36,mCenterY+y36),
                new Point(mCenterX-x18,mCenterY-y18),
                new Point(mCenterX,mCenterY-width),
        };
        // Each pass adds the triangle from the centre to vertex i and the next vertex, and the
        // last one wraps back to vertex 0. With five items this fills the whole pentagon.
        Path outTrianglePath=new Path();
        outTrianglePath.moveTo(mCenterX, mCenterY);
        for(i=0;i<itemCount;i++){
            outTrianglePath.lineTo(pointArray[i].getX(), pointArray[i].getY());
            outTrianglePath.lineTo(pointArray[(i+1)>=itemCount?0:i+1].getX(), pointArray[(i+1)>=itemCount?0:i+1].getY());
            outTrianglePath.lineTo(mCenterX, mCenterY);
        }
        outTrianglePath.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mRenderer.getBackgroundColor());
        canvas.drawPath(outTrianglePath, paint);

        // non-positive values are drawn as 5 percent of the radius
        Point[] pointList=new Point[5];
        // Values are percent of the radius: value 50 with radius 100 puts the point 50 px out.
        // Only values below itemCount are read.
        pointList[0]=new Point((float)(mCenterX+(mDataset.getValue(0)>0? mDataset.getValue(0):5)/100*width*cos18), (float)(mCenterY-(mDataset.getValue(0)>0? mDataset.getValue(0):5)/100*width*sin18));
        if(itemCount>1) pointList[1]=new Point((float)(mCenterX+(mDataset.getValue(1)>0? mDataset.getValue(1):5)/100*width*sin36), (float)(mCenterY+(mDataset.getValue(1)>0? mDataset.getValue(1):5)/100*width* cos36));
        if(itemCount>2) pointList[2]=new Point((float)(mCenterX-(mDataset.getValue(2)>0? mDataset.getValue(2):5)/100*width*sin36), (float)(mCenterY+(mDataset.getValue(2)>0? mDataset.getValue(2):5)/100*width* cos36));
        if(itemCount>3) pointList[3]=new Point((float)(mCenterX-(mDataset.getValue(3)>0? mDataset.getValue(3):5) /100*width*cos18), (float)(mCenterY-(mDataset.getValue(3)>0? mDataset.getValue(3):5) /100*width*sin18));
        if(itemCount>4) pointList[4]=new Point(mCenterX,(float)(mCenterY-(mDataset.getValue(4)>0? mDataset.getValue(4):5)/100*width));
        // Wedge i joins the centre, value point i and the next value point, wrapping to point 0,
        // and is filled in the colour of series renderer i.
        for(i=0;i<itemCount;i++){
            Path trianglePath=new Path();
            trianglePath.moveTo(mCenterX,mCenterY);
            trianglePath.lineTo(pointList[i].getX(),pointList[i].getY());
            trianglePath.lineTo(pointList[(i+1)>=itemCount?0:i+1].getX(),pointList[(i+1)>=itemCount?0:i+1].getY());
            trianglePath.lineTo(mCenterX, mCenterY);
            trianglePath.close();
            paint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
            canvas.drawPath(trianglePath, paint);
        }
        // The outline traces the same fan as the background, as a stroke one density-scaled pixel
        // wide. It is drawn after the wedges, so it lies on top of them.
        Path borderPath=new Path();
        borderPath.moveTo(mCenterX, mCenterY);
        for(i=0;i<itemCount;i++){
            borderPath.lineTo(pointArray[i].getX(), pointArray[i].getY());
            borderPath.lineTo(pointArray[(i+1)>=itemCount?0:i+1].getX(), pointArray[(i+1)>=itemCount?0:i+1].getY());
            borderPath.lineTo(mCenterX, mCenterY);
        }
        borderPath.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mRenderer.getDisplayMetrics().density);
        paint.setColor(mRenderer.getAxesColor());
        canvas.drawPath(borderPath, paint);
        TextPaint textPaint=new TextPaint();
        textPaint.setTextSize(mRenderer.getLabelsTextSize());
        textPaint.setColor(mRenderer.getLabelsColor());
        textPaint.setTypeface(mRenderer.getTextTypeface());
        textPaint.setAntiAlias(mRenderer.isAntialiasing());
        Paint bitmapPaint=new Paint();
        // Horizontal gap of 20 dp between a side vertex and its text.
        int labelHeight=(int)(20*mRenderer.getDisplayMetrics().density);
        for(i=0;i<itemCount;i++)
        {
            int pointX=(int)pointArray[i].getX();
            int pointY=(int)pointArray[i].getY();
            // The two lower vertices' labels move down 20 dp and the top vertex's label moves up
            // 15 dp, so the text sits outside the outline.
            if(i==1||i==2){
                pointY=pointY+(int)(20*mRenderer.getDisplayMetrics().density);
            }
            if(i==4){
                pointY=pointY-(int)(15*mRenderer.getDisplayMetrics().density);
            }
            float textWidth=textPaint.measureText(mDataset.getCategory(i));
            // Half the width difference between text and bitmap, used to centre the bitmap over
            // the text. For text 60 px wide and a bitmap 20 px wide this is 20. On the right side
            // with textLeft 200, the bitmap spans 220 to 240 and is centred at 230 like the text.
            int offsetWidth=(int)(textWidth-mDataset.getBitmap(i).getWidth())/2;
            int textLeft=pointX;
            int bitmapLeft=pointX;
            if(pointX>mCenterX){
                textLeft+=labelHeight;
                bitmapLeft=textLeft+offsetWidth;
                textPaint.setTextAlign(Paint.Align.LEFT);
            }else if(pointX<mCenterX){
                textLeft-=labelHeight;
                textPaint.setTextAlign(Paint.Align.RIGHT);
                bitmapLeft=textLeft-offsetWidth-mDataset.getBitmap(i).getWidth();
            }else{
                textLeft-=(int)textWidth/2;
                textPaint.setTextAlign(Paint.Align.LEFT);
                bitmapLeft=textLeft;
            }
            int offsetHeight=(int)(15*mRenderer.getDisplayMetrics().density);
            // The bitmap's bottom sits 15 dp above the text baseline.
            int bitmapTop=pointY-mDataset.getBitmap(i).getHeight()-offsetHeight;
            canvas.drawText(mDataset.getCategory(i),textLeft,pointY,textPaint);
            canvas.drawBitmap(mDataset.getBitmap(i),bitmapLeft,bitmapTop,bitmapPaint);
        }
    }

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(Point screenPoint) {
        // Hit testing is delegated to the PieMapper built in the constructor.
        return mPieMapper.getSeriesAndPointForScreenCoordinate(screenPoint);
    }
}
