/*
 * Shows a row of star images as a rating that can be set in code or by tapping, and reports the
 * score rounded up to the next half star. init reads the count, sizes, spacing and both images
 * from the star styleable, and turns the fill image into a bitmap shader on mPaint. onMeasure
 * sizes the view from those values. When both images are present, onDraw paints every background
 * star and then covers the leading stars with shader-filled rectangles up to starMark. When clicks
 * are enabled, a lifted touch is turned into a score by onTouchEvent, which feeds setMark (store,
 * notify changeListener, redraw) and starQuantityChange (notify lister).
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mibelio.ntt.R;

public class CmStarView extends View {
    /**
     * Score that onDraw fills to; setMark stores only half steps, while setStarMark stores any
     * value as given.
     */
    private float starMark = 0;
     // whether the stars can be clicked
     private boolean isClick = true;
     // recorded star score
     private float mRecord;
     // number of stars
     private int starNum = 5;
     // star height
     private int starHeight;
     // star width
     private int starWidth;
     // star spacing
     private int starDistance;
     // background star picture
     private Drawable starBackgroundBitmap;
     // drawn the star picture
     private Bitmap starDrawDrawable;
     // brush
     private Paint mPaint;

     /**
      * Half-step score from the last lifted touch, passed to the quantity listener; it keeps its
      * old value when the input lies outside 0 to 5.
      */
     private float mCount;

     public CmStarView(Context mContext, AttributeSet attrs) {
         super(mContext, attrs);
         init(mContext, attrs);
     }

    public CmStarView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        init(mContext, attrs);
    }

    private void init(Context mContext, AttributeSet attrs) {
        // Values are read by attribute index, and each default below applies when the layout
        // leaves that attribute out.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.star);

        starNum = a.getInteger(6, 5);

        starHeight = (int) a.getDimension(4, 0);
        starWidth = (int) a.getDimension(5, 0);
        starDistance = (int) a.getDimension(2, 0);
        isClick = a.getBoolean(1, true);
        starBackgroundBitmap = a.getDrawable(0);
        // Must come after the width and height reads above, because drawableToBitmap renders the
        // fill image at starWidth by starHeight.
        starDrawDrawable = drawableToBitmap(a.getDrawable(3));
        a.recycle();
        setClickable(isClick);

        // initialization brush
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        if (starDrawDrawable != null) {
            mPaint.setShader(new BitmapShader(starDrawDrawable, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));
        }
    }

     @Override
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         // The requested measure specs are ignored: width is every star plus the gaps between
         // them, e.g. 5 stars 40 px wide with 10 px gaps give 5*40 + 4*10 = 240, and height is one
         // star.
         setMeasuredDimension(this.starWidth * this.starNum + this.starDistance * (this.starNum - 1), this.starHeight);
     }

     @Override
     protected void onDraw(Canvas canvas) {
         super.onDraw(canvas);
         // Both images are required; if either is missing, nothing at all is drawn.
         if (starDrawDrawable != null && starBackgroundBitmap != null) {
             for (int i = 0; i < starNum; i++) {
                 // Star i starts at i*(starWidth+starDistance) and is one starWidth wide, matching
                 // the total width from onMeasure.
                 starBackgroundBitmap.setBounds(i * starWidth + i * starDistance, 0, (i + 1) * starWidth
                         + i * starDistance, this.starHeight);
                 starBackgroundBitmap.draw(canvas);
             }
         } else {
             return;
         }

         // draw the filled stars over the background

         Log.d("CmStarView", "onDraw: starMark = " + starMark);
         // Each fill rectangle starts at 0,0 and the canvas is translated between stars, so the
         // shader moves with it and every rectangle shows the whole fill image instead of its
         // clamped edge pixels.
         if(starMark > 1){
             canvas.drawRect(0, 0, this.starWidth, this.starHeight, mPaint);
             // Whole score: the loop adds stars 2 to starMark, e.g. 3 draws at i = 1 and 2, for
             // three stars in all.
             if(starMark - (int)starMark == 0){
                 for (int i = 1; i < starMark; i++) {
                     canvas.translate(this.starWidth + this.starDistance, 0);
                     canvas.drawRect(0, 0, this.starWidth, this.starHeight, mPaint);
                 }
             }else{
                 // Fractional score: the loop adds the remaining whole stars, e.g. 3.5 runs i = 1
                 // and 2 for three full stars, and the next slot then gets a partial fill.
                 for (int i = 1; i < starMark-1; i++) {
                     canvas.translate(this.starWidth + this.starDistance, 0);
                     canvas.drawRect(0, 0, this.starWidth, this.starHeight, mPaint);
                 }
                 canvas.translate(this.starWidth + this.starDistance, 0);
                 // The fraction is rounded to tenths, e.g. 3.5 gives 5 and a fill half a star
                 // wide.
                 int middleScy = Math.round((starMark - (int)starMark)*10);
                 canvas.drawRect(0, 0, (middleScy*1.0f/10) * this.starWidth, this.starHeight, mPaint);
             }
         }else{
             // Scores up to 1 draw one rectangle scaled by the score: 0.5 fills half the first
             // star, and 0 draws nothing visible.
             canvas.drawRect(0, 0, starMark * this.starWidth, this.starHeight, mPaint);
         }

     }

     @Override
     public boolean onTouchEvent(MotionEvent event) {
         // With clicks disabled, the event goes to the default View handling and the score does
         // not change.
         if (!isClick) {
             return super.onTouchEvent(event);
         }

         // get relative coordinates within the view x
         int x = (int) event.getX();
         //correction
         x = x < 0 ? 0 : x;
         // Clamping makes a release left of the view score 0 and a release past its right edge
         // score starNum.
         x = x > this.getMeasuredWidth() ? this.getMeasuredWidth() : x;

         // touch event
         switch (event.getAction()) {
             // Only the lift sets a score; the other actions are still consumed by returning true,
             // which keeps the later ACTION_UP coming to this view.
             case MotionEvent.ACTION_UP:
                 // view the width of the proportion
                 float mark = x * 1.0f;
                 // Each star's share of the width includes the gaps, e.g. 240 px over 5 stars is
                 // 48 px, so a lift at x = 100 gives 2.08, which setMark stores as 2.5.
                 float wPro = this.getMeasuredWidth() * 1.0f / starNum;
                 this.setMark(mark / wPro);
                 starQuantityChange(mark / wPro);
                 break;

         }

         return true;

     }

     /**
      * set the score, rounded up to the next half star
      */
     public void setMark(float mark) {
         // Each branch rounds up to the next half, e.g. 2.08 becomes 2.5 and exactly 2 stays 2;
         // negative values or values above 5 match no branch and keep the previous mRecord.
         if (mark == 0) {
             mRecord = 0;
         } else if (0 < mark && mark <= 0.5) {
             mRecord = 0.5f;
         } else if (0.5 < mark && mark <= 1) {
             mRecord = 1;
         } else if (1 < mark && mark <= 1.5) {
             mRecord = 1.5f;
         } else if (1.5 < mark && mark <= 2) {
             mRecord = 2;
         } else if (2 < mark && mark <= 2.5) {
             mRecord = 2.5f;
         } else if (2.5 < mark && mark <= 3) {
             mRecord = 3;
         } else if (3 < mark && mark <= 3.5) {
             mRecord = 3.5f;
         } else if (3.5 < mark && mark <= 4) {
             mRecord = 4;
         } else if (4 < mark && mark <= 4.5) {
             mRecord = 4.5f;
         } else if (4.5 < mark && mark <= 5) {
             mRecord = 5;
         }
         this.starMark = mRecord;
         Log.d("CmStarView", "setMark: starMark = " + starMark);
         if (changeListener != null) {
             // Called on every setMark, even when the rounded score is unchanged.
             changeListener.onStarChange(starMark);
         }
         invalidate();
     }

    private void starQuantityChange(Float mark) {
        // Same half-step rounding as setMark, kept separately in mCount; the boxed Float is
        // unboxed in each comparison.
        if (mark == 0) {
            mCount = 0;
        } else if (0 < mark && mark <= 0.5) {
            mCount = 0.5f;
        } else if (0.5 < mark && mark <= 1) {
            mCount = 1;
        } else if (1 < mark && mark <= 1.5) {
            mCount = 1.5f;
        } else if (1.5 < mark && mark <= 2) {
            mCount = 2;
        } else if (2 < mark && mark <= 2.5) {
            mCount = 2.5f;
        } else if (2.5 < mark && mark <= 3) {
            mCount = 3;
        } else if (3 < mark && mark <= 3.5) {
            mCount = 3.5f;
        } else if (3.5 < mark && mark <= 4) {
            mCount = 4;
        } else if (4 < mark && mark <= 4.5) {
            mCount = 4.5f;
        } else if (4.5 < mark && mark <= 5) {
            mCount = 5;
        }
        if (lister != null) {
            lister.onStarChange(mCount);
        }
    }

    private OnStarQuantityChangeLister lister;

    /**
     * star the listener interface
     */
    public interface OnStarQuantityChangeLister {
        void onStarChange(Float mark);
    }

    /**
     * set the star listener
     */
    public void setOnStarCountLister(OnStarQuantityChangeLister onStarCountLister) {
        this.lister = onStarCountLister;
    }

    /**
     * Star is changed, the interface occurs
     */
    public interface OnStarChangeListener {
        void onStarChange(Float mark);
    }

    // star change listener
    private OnStarChangeListener changeListener;

    /**
     * set the star listener
     */
    public void setStarChangeLister(OnStarChangeListener starChangeLister) {
        // Sets the same field as setChangeListener.
        this.changeListener = starChangeLister;
    }

    /**
     * get the rating
     */
    public float getMark() {
        // Returns the value exactly as stored, so it is unrounded after setStarMark.
        return starMark;
    }

     private Bitmap drawableToBitmap(Drawable drawable) {
         if (drawable == null) {
             return null;
         }
         // Renders the drawable at star size, so the shader image lines up with each fill
         // rectangle drawn from 0,0.
         Bitmap bitmap = Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         drawable.setBounds(0, 0, starWidth, starHeight);
         drawable.draw(canvas);
         return bitmap;
     }

    public void setStarMark(float starMark) {
        // Only stores the value: no rounding, no listener call and no redraw, unlike setMark.
        this.starMark = starMark;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
    }

    /**
     * The shader bitmap keeps the size it was built with in init, so a new width does not resize
     * the fill image.
     */
    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;
    }

    public void setStarDistance(int starDistance) {
        this.starDistance = starDistance;
    }

    public void setStarBackgroundBitmap(Drawable starBackgroundBitmap) {
        this.starBackgroundBitmap = starBackgroundBitmap;
    }

    public void setChangeListener(OnStarChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setClick(boolean click) {
        // Changes only the flag that onTouchEvent reads; it does not call setClickable the way
        // init does.
        isClick = click;
    }
}
