/*
 * Builds an accordion from a tab view's pages: each page gets a content row with a color or image
 * background and a header row holding its name and an arrow image. Backgrounds come from per-page
 * lists in the main document, reached through the atom's document's first view. The three arrays
 * are handed to an AccordionViewAdapter that feeds an AnimatedExpandableListView. Header clicks
 * and requestAnimation both expand or collapse groups and share m_previousNumber, the last
 * expanded group, so auto-collapse can close it. requestAnimation uses the list view that
 * createTabViewControl creates, so that method has to run first.
 */
package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqbos.topatom.TabView;
import com.bralador.pqbos.topatom.TabViewAttrib;
import com.bralador.pqbos.topatom.control.TabViewofAtom;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqbos.topsmartatom.AccordionView;
import com.bralador.pqbos.topsmartatom.AccordionViewAttrib;
import com.bralador.pqbos.topsmartatom.Adapter.AccordionViewAdapter;
import com.bralador.pqbos.topsmartatom.Adapter.AnimatedExpandableListView;
import com.bralador.pqcore.library.StringLib;
import com.bralador.pqcore.topapp.TabPageItem;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectImage;

import java.io.File;

/**
 * m_oaTabPageItems, m_alViewLayout and imageViewforTabBack are not declared here and so come from
 * the TabViewofAtom superclass; this class fills them and adds its own header and arrow arrays
 * beside them.
 */
public class AccordionViewofAtom  extends TabViewofAtom {

    // atom
    AccordionView objAtom;

    // 각 컨트롤의 스타일을 가지고 있는 objAttrib
    AccordionViewAttrib objAttrib;

    /**
     * The document of this atom; its first view's document is the main document whose TabView
     * lists supply page colors, images and scale types.
     */
    LightJDoc objDoc;

    // 이전에 선택된 탭의 번호
    private int m_previousNumber = -1;

    // Accordion 항목이 있는 탭들
    RelativeLayout m_altabsLayout[];

    // 확장시 탭의 이미지를 변화를 주기 위한 화살표 이미지
    ImageView m_GroupIndicator[];

    // Custom ExpandableListView
    AnimatedExpandableListView expandableListView;

    // Custom Adapter
    AnimatedExpandableListView.AnimatedExpandableListAdapter accordionViewAdapter;

    /**
     * Caches the atom, its attributes and its document for the build and event code below, then
     * applies the land style from the attributes.
     */
    public AccordionViewofAtom(Context context, AccordionView objAtom) {
        super(context, objAtom);
        this.objAtom = objAtom;
        // The cast throws ClassCastException if the atom's attributes are not an
        // AccordionViewAttrib.
        this.objAttrib = (AccordionViewAttrib)objAtom.getAttrib();
        this.objDoc = objAtom.getDocument();
        setLandStyle(this.objAttrib);
    }

    /**
     * AccordionView 세팅
     * @param context
     * @param objAttrib
     * @param rect
     */
    public void createTabViewControl(Context context, AccordionViewAttrib objAttrib, Rect rect)
    {
        // 전체 항목의 수
        int iTabCount = m_oaTabPageItems.getCount();
        // 각 항목의 배경을 설정할 레이아웃
        m_alViewLayout = new RelativeLayout[iTabCount];

        // 각 항목의 탭들을 설정할 레이아웃
        m_altabsLayout = new RelativeLayout[iTabCount];

        // 각 항목의 배경에 이미지를 설정할 ImageView
        imageViewforTabBack = new ImageView[iTabCount];

        // 각 항목의 탭에 화살표 이미지를 설정할 ImageView
        m_GroupIndicator = new ImageView[iTabCount];

        // The content height is whatever is left after every header and margin, so one open group
        // fills the rest of the control. With rect height 600, scale 2, tab height 40, margin 5
        // and 3 pages: 600 - 2 * (120 + 15) = 330.
        int iHeight = (int)( rect.height() - GraphicLib.s_fScale * (objAttrib.getTabHeight() * m_oaTabPageItems.getCount() + objAttrib.getTabMargin() * m_oaTabPageItems.getCount()));
        // When the headers need more room than the rect has, the result is negative and is
        // replaced by the height of all headers but one.
        if(iHeight < 0) {
            // For example, with rect height 200 the value above is -70, so it becomes 2 * 40 * 2 =
            // 160. A single page gives 0 here.
            iHeight = (int) (GraphicLib.s_fScale * objAttrib.getTabHeight() * (m_oaTabPageItems.getCount() - 1));
        }

        // The color, image and scale lists belong to the main document and cover every TabView's
        // pages, so item i reads entry i + nFirstPageIndex. If the preceding TabViews have 3 and 2
        // pages, item 0 reads entry 5.
        int nFirstPageIndex = getCorrectIndex();

        // Each pass builds the content row and the header row for page i and stores both at index
        // i, which is the group index the adapter uses.
        for (int i = 0; i < m_oaTabPageItems.getCount(); i++){
            RelativeLayout LayoutBaseView = new RelativeLayout(context);
            RelativeLayout layoutaccordionView = new RelativeLayout(context);
            // AbsListView.LayoutParams is used because these layouts become rows of the expandable
            // list.
            LayoutBaseView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, iHeight));
            layoutaccordionView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(objAttrib.getTabHeight() * GraphicLib.s_fScale)));

            m_alViewLayout[i] = LayoutBaseView;

            // Any failure inside this block falls to the catch, which leaves the row with the
            // atom's back color. That covers an out-of-range index, a missing image or an
            // unexpected drawable type.
            try {
                    // 배경색과 배경 이미지는 메인 문서의 TabView 속성에서 가져온다.
                    m_alViewLayout[i].setBackgroundColor(objDoc.getFirstView().getDocument().get_TabViewColor().get(i + nFirstPageIndex));
                    // A non-empty image-key list takes precedence; the background path list is
                    // read only when the key list is null or empty.
                    if(objDoc.getFirstView().getDocument().get_TabViewImageKey() != null && objDoc.getFirstView().getDocument().get_TabViewImageKey().size() > 0){
                        // TabPageItem의 이미지 키 얻어오기.
                        ObjectImage oiImage = objAttrib.getImage(objDoc.getFirstView().getDocument().get_TabViewImageKey().get(i + nFirstPageIndex));
                        // If no image is found for the key, oiImage is null and the dereference
                        // here ends in the catch fallback.
                        BitmapDrawable bdImage = new BitmapDrawable(this.getResources(), oiImage.getImage());
                        ImageView imageview;
                        // 설정할 이미지의 ImageView 가 없을때
                        if(imageViewforTabBack[i] == null){
                            imageview = new ImageView(context);
                            imageViewforTabBack[i] = imageview;
                            m_alViewLayout[i].addView(imageview);
                            imageview.setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT));
                        }
                        // 설정할 이미지의 ImageView 가 있을때
                        else {
                            imageview = imageViewforTabBack[i];
                            imageview.setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT));
                        }

                        ImageView.ScaleType scaleType;
                        // Scale code 1 stretches to fill, 2 sets a horizontal repeat and uses
                        // FIT_CENTER, and any other value center-crops.
                        switch (objDoc.getFirstView().getDocument().get_TabViewImageScaleType().get(i+nFirstPageIndex)){
                            // 늘리기 일때
                                case 1:
                                    scaleType = ImageView.ScaleType.FIT_XY;
                                    break;

                            // 반복하기 일때
                                case 2:
                                    scaleType = ImageView.ScaleType.FIT_CENTER;
                                    bdImage.setTileModeX(Shader.TileMode.REPEAT);
                                    break;

                            // 그 외의 경우
                                default :
                                    scaleType = ImageView.ScaleType.CENTER_CROP;
                        }
                        imageview.setScaleType(scaleType);
                        imageview.setImageDrawable(bdImage);
                    }

                    else if(objDoc.getFirstView().getDocument().get_TabViewBackground() != null &&
                            objDoc.getFirstView().getDocument().get_TabViewBackground().size() > 0){
                        // The path is looked up with the same offset index as the colors. A null
                        // or empty path leaves only the background color.
                        String strImagePath = objDoc.getFirstView().getDocument().get_TabViewBackground().get(i+nFirstPageIndex);

                        if(strImagePath!=null && !strImagePath.equals("")){
                            // The path is reduced to a project-relative form, and backslash paths
                            // are converted, before the project folder is prepended.
                            strImagePath = StringLib.removePQPath(strImagePath);
                            if(strImagePath.contains("\\"))
                                strImagePath = StringLib.getPathString(strImagePath);

                            strImagePath = FileLib.getProjectPath(objDoc.getProjectName()) + "/" + strImagePath;
                            Drawable dBg = null;

                            // If the file does not exist, nothing is added and the color set above
                            // stays visible.
                            if(new File(strImagePath).exists()){
                                dBg = Drawable.createFromPath(strImagePath);
                                ImageView imageview;

                                // 설정할 이미지 ImageView가 없을때
                                if(imageViewforTabBack[i] == null){
                                    imageview = new ImageView(context);
                                    imageViewforTabBack[i] = imageview;
                                    m_alViewLayout[i].addView(imageview);
                                    imageview.setLayoutParams(new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.MATCH_PARENT));
                                }
                                // 설정할 이미지 ImageView가 있을때
                                else {
                                    imageview = imageViewforTabBack[i];
                                    imageview.setLayoutParams(new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.MATCH_PARENT));
                                }

                                ImageView.ScaleType scaleType;

                                // 이미지를 적용할 Scale방식을 결정.
                                switch (objDoc.getFirstView().getDocument().get_TabViewImageScaleType().get(i+nFirstPageIndex))
                                {
                                    // 늘리기
                                    case 1:
                                        scaleType = ImageView.ScaleType.FIT_XY;
                                        break;
                                    // 반복하기
                                    case 2:
                                        // The repeat case casts the created drawable to
                                        // BitmapDrawable; any other drawable type throws and lands
                                        // in the catch.
                                        scaleType = ImageView.ScaleType.FIT_CENTER;
                                        ((BitmapDrawable)dBg).setTileModeX(Shader.TileMode.REPEAT);
                                        break;
                                    default:
                                        // 그 외의 경우 CENTER_CROP값으로 설정
                                        scaleType = ImageView.ScaleType.CENTER_CROP;
                                        break;
                                }
                                imageview.setScaleType(scaleType);
                                imageview.setImageDrawable(dBg);
                            }
                        }
                    }
            }
            catch (Exception e){
                // Fallback background: the atom's own back color replaces whatever color was set
                // before the failure.
                m_alViewLayout[i].setBackgroundColor(((LandAttrib)objAtom.getAttrib()).getBackColor().getRGB());
            }

            // TabPageItem 탭의 이름이 Drawn될 부분
            TextView tvName = new TextView(context);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            tvName.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            // Left padding moves the name away from the header edge; bottom padding lifts the
            // vertically centered text.
            tvName.setPadding(10, 0, 0, 10);
            GradientDrawable gdTabRectangle = new GradientDrawable();
            // Pages that are not TabPageItem get a white header and a generated name, e.g. "Tab2"
            // for index 2.
            if (m_oaTabPageItems.get(i) instanceof TabPageItem){
                TabPageItem tabPageItem = (TabPageItem) m_oaTabPageItems.get(i);
                tvName.setText(tabPageItem.getTabName());
                tvName.setBackgroundColor(Color.TRANSPARENT);

                gdTabRectangle.setColor(tabPageItem.getBackColor().getARGB());
                // The name uses the page's select font and fore color.
                ObjectFont objectFont = new ObjectFont(tabPageItem.getSelectFont(), tabPageItem.getForeColor());
                GraphicLib.setFontStyle(tvName, objectFont);
            }
            else {
                gdTabRectangle.setColor(Color.WHITE);

                tvName.setBackgroundColor(Color.TRANSPARENT);
                tvName.setText("Tab" + i);
            }

            // 항목의 화살표 이미지를 그려줄 레이아웃
            RelativeLayout.LayoutParams rlindicatorParam = new RelativeLayout.LayoutParams((int)(objAttrib.getTabHeight() * GraphicLib.s_fScale),(int)(objAttrib.getTabHeight() * GraphicLib.s_fScale));
            // The arrow is a square the size of the header height, anchored to the right edge.
            rlindicatorParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            ImageView ivIndicator = new ImageView(context);
            ivIndicator.setBackgroundColor(Color.TRANSPARENT);
            ivIndicator.setPadding(2, 2, 2, 2);
            // The header fill takes its alpha from the border color's alpha, not from the page
            // color.
            gdTabRectangle.setAlpha(objAttrib.getColorBorder().getAlpha());
            // Each header gets a light gray stroke 2 units wide, scaled by the display factor.
            gdTabRectangle.setStroke((int) (GraphicLib.s_fScale * 2.0F), Color.LTGRAY);
            layoutaccordionView.setPadding(2, 2, 2, 2);
            layoutaccordionView.setBackground(gdTabRectangle);

            // The arrow is added before the name, so the full-size text view is drawn over it.
            layoutaccordionView.addView(ivIndicator, rlindicatorParam);
            layoutaccordionView.addView(tvName);

            // The adapter receives these arrays by index, so the arrow for group i is the one it
            // swaps on expand or collapse.
            m_GroupIndicator[i] = ivIndicator;
            m_altabsLayout[i] = layoutaccordionView;

        }

        // TabView 자체의 BorderStyle 가져오기
        if (objAttrib.getBorderStyle() != 0)
        {
            // The control's own border is drawn only when the border style is non-zero.
            GradientDrawable gd = new GradientDrawable();
            gd.setAlpha(objAttrib.getColorBorder().getAlpha());
            gd.setStroke((int) (GraphicLib.s_fScale * 2.0F), objAttrib.getColorBorder().getARGB());
            // Padding is added only when the border color is not fully transparent, so an
            // invisible border takes no space.
            if(objAttrib.getColorBorder().getAlpha() != 0) {
                setPadding(2, 2, 2, 2);
            }
            this.setBackground(gd);
        }

        // ExpandableList 적용
        expandableListView = new AnimatedExpandableListView(context);
        // A null group indicator turns off the list's built-in arrow; the ImageViews in
        // m_GroupIndicator take its place.
        expandableListView.setGroupIndicator(null);
        // The divider between rows uses the tab margin, the same margin that was subtracted per
        // page when iHeight was computed.
        expandableListView.setDividerHeight ((int)(objAttrib.getTabMargin() * GraphicLib.s_fScale));

        accordionViewAdapter = new AccordionViewAdapter(context, objAtom, m_alViewLayout, m_altabsLayout, m_GroupIndicator);
        expandableListView.setAdapter(accordionViewAdapter);

        RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The click handler is attached before the list is added to this view.
        this.setEventListener(expandableListView);
        this.addView(expandableListView, listViewLayoutParams);
    }

    //Main Document에서 이 atom 앞에 있는 TabView들의 누적 탭 개수
    @Override
    public int getCorrectIndex() {
        // Sums the page counts of every TabView listed before this atom in the main document. With
        // earlier TabViews of 3 and 2 pages, this returns 5. If this atom is not in the list,
        // every TabView is counted; if the document or list is null, the result is 0.
        int count = 0;
        if(objDoc.getFirstView().getDocument() != null && objDoc.getFirstView().getDocument().getTabViewList() != null){
            for(TabView tv : objDoc.getFirstView().getDocument().getTabViewList()){
                //현재 atom과 같은 TabView를 찾기
                if(tv.equals(objAtom)){
                    break;
                }
                count += ((TabViewAttrib)tv.getAttrib()).getTabPageCount();
            }
        }
        return count;
    }


    /**
     * ExpandableListView의 group 클릭시 일어나는 이벤트 처리 함수
     * @param listView
     */
    public void setEventListener(final AnimatedExpandableListView listView)
    {
        //해당 리스트 뷰에서 그룹 클릭 시 실행되는 부분.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            // Returning true consumes the click, so the list's default expand or collapse does not
            // run on top of the animated one.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                //groupPosition 의 확장 여부에 따라 애니메이션과 함께 접거나 펼친다.

                if (listView.isGroupExpanded(groupPosition))
                {
                    // Collapsing here leaves m_previousNumber unchanged.
                    listView.collapseGroupWithAnimation(groupPosition);
                }
                else
                {
                    // AutoCollaspe 가 true 일 때는 이전에 확장된 group을 collaspe 시키고, 확장 시킨다.
                    if(m_previousNumber != -1 && objAttrib.isAutoCollapsed()){
                        // With auto-collapse on, the earlier group is closed without animation
                        // before the new group animates open.
                        if(expandableListView.isGroupExpanded(m_previousNumber)){
                            listView.collapseGroup(m_previousNumber);
                        }
                    }

                    // The clicked group becomes m_previousNumber, so the next expansion can
                    // auto-collapse it.
                    listView.expandGroupWithAnimation(groupPosition);
                    listView.setHasOpentab(true);
                    m_previousNumber = groupPosition;
                }
                return true;
            }
        });

    }

    /**
     * 스크롤시 사용할 함수
     */
    public boolean canScrollVertical(int nY)
    {
        // Returns false before createTabViewControl has created the list view.
        return expandableListView != null && expandableListView.canScrollVertically(nY);
    }

    /**
     * 접고 펼치기 동작을 요청하는 함수.
     * @param b_toExpand
     * @param nGroupNumber
     */
    public void requestAnimation(boolean b_toExpand, int nGroupNumber)
    {
        // Expanding closes the previous group when auto-collapse is on. An already expanded target
        // is not animated again, but it still becomes m_previousNumber.
        if (b_toExpand){
            //AutoCollaspe 속성이 True 일 때, 이전에 확장한 Group이 있을 경우 접어준다.
            if(m_previousNumber != -1 && objAttrib.isAutoCollapsed())
                if(expandableListView.isGroupExpanded(m_previousNumber))
                    expandableListView.collapseGroup(m_previousNumber);
            if(!expandableListView.isGroupExpanded(nGroupNumber))
                expandableListView.expandGroupWithAnimation(nGroupNumber);
            m_previousNumber = nGroupNumber;
            expandableListView.setHasOpentab(true);
        }
        else{
            // Collapsing resets m_previousNumber to -1 whichever group was named, even if a
            // different group stays open.
            if(expandableListView.isGroupExpanded(nGroupNumber)){
                expandableListView.collapseGroupWithAnimation(nGroupNumber);
            }
            //접기동작을 수행했을 경우 - 아무런 그룹도 열려있지 않은 상태를 의미.
            m_previousNumber = -1;
        }
    }

}
