/*
 * Shows a row of stars whose filled count follows a numeric string value, and runs document script
 * event 98 when that value changes. After construction, setLandStyle must run: it resolves the
 * atom, document, scaled rect and colors from the attribute, then builds the inner RatingView. The
 * inner views read these outer fields directly, so they must be set before RatingView exists. Both
 * setValue and star taps go through RatingView.pressStarView, which fills stars and updates
 * m_strValue. Stars are drawn from check and uncheck bitmaps when the attribute has them,
 * otherwise as a stroked and filled star path.
 */
package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqbos.topsmartatom.RatingBarAtom;
import com.bralador.pqbos.topsmartatom.RatingBarAttrib;
import com.bralador.pqbos.topview.AtomView;
import com.bralador.pqcore.library.TypeX;

import java.math.BigDecimal;

/**
 * Class: RatingBarofAtom
 *
 * @brief Rating Bar class
 */

public class RatingBarofAtom extends FrameLayout {

    private Context m_Context;
    /**
     * setValue compares against this, so a first value of "0" redraws nothing and fires no script.
     */
    private String m_strValue = "0";

    private RatingView m_wndView;
    private RatingBarAtom m_objAtom;
    private RatingBarAttrib m_objAttrib;
    private LightJDoc m_objDoc;
    /**
     * Its height is the side of each square star cell and of drawn star bitmaps.
     */
    private Rect m_objRect;

    /**
     * The color setters only store values; RatingView.invalidate applies the back color, and the
     * star colors are used at the next draw.
     */
    private int nBackColor = 0;
    private int nForeColor = 0;
    private int nBorderColor = 0;

    /**
     * 생성자
     *
     * @param context - Context
     */
    public RatingBarofAtom(Context context)
    {
        super(context);

        m_Context = context;
    }

    /**
     * RatingBar Atom에 대한 화면설정
     *
     * @param objInf - RatingBarAttrib
     */
    public void setLandStyle(RatingBarAttrib objInf)
    {
        m_objAttrib = objInf;
        m_objAtom = (RatingBarAtom)objInf.getTargetAtom();
        m_objDoc = m_objAtom.getDocument();
        m_objRect = GraphicLib.getScaleRect(m_objAtom.getRect());

        nBackColor = m_objAttrib.getBackColor().getRGB();
        nForeColor = m_objAttrib.getForeColor().getRGB();
        nBorderColor = m_objAttrib.getColorBorder().getRGB();


        // RatingView reads m_objAtom and m_objAttrib while it is being built, so the assignments
        // above must come first.
        m_wndView = new RatingView(m_Context);

        this.addView(m_wndView);
        m_wndView.invalidate();

    }

    /**
     * Atom에 대한 값을 설정한다 - ShowAtom
     *
     * @param strValue - 설정값
     */
    public void setValue(String strValue)
    {
        // Repeating the current value, for example "3" twice, neither redraws nor runs the script.
        if(!m_strValue.equals(strValue))
        {
            m_wndView.pressStarView(strValue);
            m_strValue = strValue;

            valueChangeScript();
        }
    }

    /**
     * Atom에 대한 값을 구한다 - ShowAtom
     *
     * @return Atom값
     */
    public String getValue()
    {
        return m_strValue;
    }

    private void valueChangeScript() {

        // Event 98 receives the value and the variable name; the after-action runs only when the
        // first call returns an index other than -1.
        String[] args = { String.valueOf(m_strValue), m_objAtom.getVarName() };

        int nIdxSE = m_objDoc.executeScriptAction(m_objAtom.getScriptIndex(), 98, args, true);

        if(-1 != nIdxSE)
            m_objDoc.executeScriptAfterAction(m_objAtom.getScriptIndex(), 98, args);

    }

    /**
     * 비트맵화면을 다시 그린다. - ShowAtom
     */
    @Override
    public void invalidate() {

        // m_wndView is null until setLandStyle runs.
        if(m_wndView != null)
            m_wndView.invalidate();

        super.invalidate();
    }


    public void setBackColor(int nColor)
    {
        nBackColor = nColor;
    }

    public void setForeColor(int nColor)
    {
        nForeColor = nColor;
    }

    public void setBorderColor(int nColor)
    {
        nBorderColor = nColor;
    }


    private class RatingView extends RelativeLayout
    {
        StarView[] m_arStarView;
        StarView m_objFloatView;

        /**
         * view를 생성한다
         *
         * @param context - Context
         */
        public RatingView(Context context)
        {
            super(context);

            Rect rect = GraphicLib.getScaleRect(m_objAtom.getRect());

            // The row is sized to the scaled atom rect.
            RelativeLayout.LayoutParams lpView = new android.widget.RelativeLayout.LayoutParams(rect.width(), rect.height());
            this.setLayoutParams(lpView);

            m_arStarView = new StarView[m_objAttrib.getNumStars()];

            for (int i = 0; i < m_objAttrib.getNumStars(); i++) {

                StarView wndStar = new StarView(m_Context);

                // Each star is offset by one rect height, making square cells: with height 40 the
                // stars sit at x 0, 40 and 80.
                wndStar.setTranslationX(rect.height() * i);

                // The tag is the value the star stands for, so tapping the third star sets "3".
                wndStar.setTag(i+1);

                RelativeLayout.LayoutParams lpStar = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                wndStar.setLayoutParams(lpStar);

                m_arStarView[i] = wndStar;

                addView(wndStar);
            }

            // The floating star is always filled and stays hidden until a fractional value needs a
            // partial star; its tag -1 matches no real value.
            m_objFloatView = new StarView(m_Context);
            m_objFloatView.setTag(-1);
            m_objFloatView.setFill(true);

            RelativeLayout.LayoutParams lpStar = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            m_objFloatView.setLayoutParams(lpStar);

            m_objFloatView.setVisibility(View.GONE);
            addView(m_objFloatView);
        }

        /**
         * 별을 누른경우에 실행되는 함수로서 값을 보여줌
         *
         * @param strValue - 설정값
         */
        private void pressStarView(String strValue)
        {
            // Each star with an index below nValue is filled, so "3" on five stars fills the first
            // three and clears the other two.
            int nValue = TypeX.toInt(strValue);

            for(int i = 0; i < m_objAttrib.getNumStars(); i++)
            {
                if(i < nValue)
                {
                    m_arStarView[i].setFill(true);
                    m_arStarView[i].invalidate();
                }
                else
                {
                    m_arStarView[i].setFill(false);
                    m_arStarView[i].invalidate();
                }
            }

            // A partial star appears only when the value has a fraction and no images are
            // configured. BigDecimal gives an exact remainder, so "2.3" less 2 is 0.3 rather than
            // the 0.2999999999999998 that double subtraction yields.
            if((TypeX.toDouble(strValue) - nValue) != 0 && m_objFloatView.isAllDraw())
            {
                BigDecimal value1 = new BigDecimal(strValue);
                BigDecimal value2 = new BigDecimal(nValue);
                moveHalfStar(nValue, value1.subtract(value2).doubleValue());
            }
            else
            {
                m_objFloatView.setVisibility(View.GONE);
            }

            // Setting the value here means star taps also update the shared state before the
            // script runs.
            m_strValue = strValue;
        }

        private void moveHalfStar(int nIndex, double dPer)
        {
            Rect r = GraphicLib.getScaleRect(m_objAtom.getRect());

            m_objFloatView.setTag(nIndex + 1);
            m_objFloatView.setVisibility(View.VISIBLE);
            // The floating star covers cell nIndex with a width of height times dPer; with height
            // 40, nIndex 2 and 0.5, it is 20 wide at x 80.
            m_objFloatView.setTranslationX(r.height() * nIndex);

            LayoutParams lp = new LayoutParams((int)(r.height() * dPer), ViewGroup.LayoutParams.WRAP_CONTENT);
            m_objFloatView.setLayoutParams(lp);
        }

        public void invalidate() {

            // The outer frame's background is repainted with the stored back color, then every
            // regular star is redrawn.
            RatingBarofAtom.this.setBackgroundColor(nBackColor);

            for(int i = 0; i < m_arStarView.length; i++)
                m_arStarView[i].invalidate();

            super.invalidate();
        }
    }

    private class StarView extends AtomView
    {

        public boolean bHidden = false;

        private int minDim;
        private int m_nHeight = 0;
        private int topXPoint;
        private int topYPoint;
        private double littleHypot, littleB, littleA, bigHypot, bigB, bigA;
        private Bitmap m_objUnCheckImage , m_objCheckImage;

        private boolean bFill = false;

        /**
         * view를 생성한다
         *
         * @param context - Context
         */
        public StarView(Context context)
        {
            super(context);

            Rect r = GraphicLib.getScaleRect(m_objAtom.getRect());

            // The path height is the cell height less three scaled units; a height of 60 with
            // s_fScaleY 2 gives 54.
            m_nHeight =  (int)(r.height() - GraphicLib.s_fScaleY * 3);

            // Images are loaded once per star, and having either one switches off partial stars
            // through isAllDraw.
            if(m_objAttrib.getImage(m_objAttrib.getUnCheckImageKey()) != null)
            {
                m_objUnCheckImage = m_objAttrib.getImage(m_objAttrib.getUnCheckImageKey()).getImage();
            }

            if(m_objAttrib.getImage(m_objAttrib.getCheckImageKey()) != null)
            {
                m_objCheckImage = m_objAttrib.getImage(m_objAttrib.getCheckImageKey()).getImage();
            }

            setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Clicks are ignored when the bar is disabled or the star is already selected.
                    // The tapped value becomes the atom's value before the script runs.
                    if(!m_objAttrib.isDisable())
                    {
                        if(!m_strValue.equals(getTag().toString())) {

                            m_wndView.pressStarView(getTag().toString());
                            m_objAtom.setValue(getTag().toString());
                            valueChangeScript();
                        }
                    }
                }
            });
        }

        /**
         * <p>This could be used if you are hiding and displaying
         * an icon.</p>
         */
        public void setViewHidden(int viewState)
        {

            // Only GONE and VISIBLE are handled; any other state, such as INVISIBLE, is ignored.
            if(viewState == View.GONE)
            {
                bHidden = true;
                setVisibility(View.GONE);
                return;
            }

            if(viewState == View.VISIBLE)
            {
                bHidden = false;
                setVisibility(View.VISIBLE);
                return;
            }
        }

        public void setFill(boolean bFill)
        {
            // The new state shows only after the star is invalidated.
            this.bFill = bFill;
        }

        /**
         * 비트맵화면을 다시 그린다.
         *
         * @param c - Canvas
         */
        @Override
        public void onDraw(Canvas c) {

            Paint p;

            p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);

            // If only one image is configured, the other state falls back to the drawn path.
            // Images are scaled into a square the size of the rect height.
            if(m_objUnCheckImage != null && !this.bFill )
                c.drawBitmap(m_objUnCheckImage, null, new Rect(0,0, m_objRect.height(), m_objRect.height()), p);
            else if(m_objCheckImage != null && this.bFill )
                c.drawBitmap(m_objCheckImage, null, new Rect(0,0, m_objRect.height(), m_objRect.height()), p);
            else
            {
                Path starPath = getStarPath(m_nHeight);

                // The border is stroked first and then filled with the fore color when selected,
                // or with white when not.
                p.setStrokeWidth(GraphicLib.s_fScaleY);
                p.setColor(nBorderColor);
                c.drawPath(starPath, p);

                p.setColor(this.bFill?nForeColor:Color.WHITE);
                p.setStyle(Paint.Style.FILL);
                c.drawPath(starPath, p);
            }

            super.onDraw(c);
        }

        /**
         * 별 모양의 도형을 구한다.
         *
         * @param height
         * @return path - Path
         */
        public Path getStarPath(int height)
        {
            Path path;

            path = new Path();

            minDim = height;
            // The path runs from the top point to the lower right, far left, far right and lower
            // left, then back to the top, which traces a five-pointed star in one line. With
            // height 100 and no top padding, the points are (52,0), (84,100), (1,38), (102,38) and
            // (19,100).
            bigHypot = (double) height / Math.cos(Math.toRadians(18));
            bigB = (double) minDim;
            bigA = bigB * Math.tan(Math.toRadians(18));
            littleHypot = bigHypot / (2.0 + Math.cos(Math.toRadians(72)) + Math.cos(Math.toRadians(72)));
            littleA = littleHypot * Math.cos(Math.toRadians(72));
            littleB = littleHypot * Math.sin(Math.toRadians(72));
            // The geometry fields are recomputed on every call, so they always hold the last
            // height drawn.
            topXPoint = minDim / 2 + 2;
            topYPoint = getPaddingTop();  // Top position
            path.moveTo(topXPoint, topYPoint);
            path.lineTo((int) (0 + topXPoint + bigA), (int) (topYPoint + bigB));
            path.lineTo((int) (topXPoint - littleA - littleB), (int) (topYPoint + littleB));
            path.lineTo((int) (topXPoint + littleA + littleB), (int) (topYPoint + littleB));
            path.lineTo((int) (topXPoint - bigA), (int) (topYPoint + bigB));
            path.lineTo(topXPoint, topYPoint);
            path.close();

            return path;
        }

        public boolean isAllDraw()
        {
            // This returns true only when neither a check image nor an uncheck image is
            // configured.
            if(m_objCheckImage != null || m_objUnCheckImage != null)
                return false;

            return true;
        }
    }



}
