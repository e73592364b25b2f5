/*
 * A grid container that places its children in fixed-size cells, arranged by a column count and a
 * row count taken from XML attributes or from the setters. onMeasure works out the cell size from
 * the parent's spec or from the configured item size. It then rewrites the item size as the cell
 * minus the item margins and measures every child exactly at that item size. onLayout reads the
 * cell size that onMeasure stored and walks the children in row-major order, so it relies on a
 * measure pass having run first. Nothing is measured or placed while either count is zero or
 * below.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.mainui.R;

/**
 * 类名称：SimpleGridLayout
 * 类描述：一个多线表格控件. 示例代码如下：
 * <p/>
 * <pre>
 *         SimpleGridLayout gridLayout = (SimpleGridLayout) view.findViewById(R.id.sg_test_layout);
 *        for (int i = 0; i < gridLayout.getChildCount(); i++) {
 *             final ImageView imageView = (ImageView) gridLayout.getChildAt(i);
 *             imageView.setOnClickListener(this);
 *             imageView.setTag(i);
 *       }
 * </pre>
 * <p/>
 * 备注：如果手动设置了子控件宽高且父布局的模式为MeasureSpec.EXACTLY, 则子控件居中布局。
 */
public class SimpleGridLayout extends ViewGroup {

    /**
     * No attributes are read here, so every count stays zero. The grid sizes itself to the
     * parent's spec and places no children until setColumnCount is called along with setRowCount
     * or a positive setItemHeight.
     */
    public SimpleGridLayout(Context context) {
        super(context);
    }

    public SimpleGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public SimpleGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs);
    }

    /**
     * When the row count is zero or below and the column count is positive, onMeasure derives the
     * rows from the child count, but only while mItemHeight is above zero.
     */
    private int mColumnCount = 0;
    private int mRowCount = 0;

    private int mItemMarginLeft = 0;
    private int mItemMarginTop = 0;
    private int mItemMarginRight = 0;
    private int mItemMarginBottom = 0;
    private int mItemWidth = 0;
    private int mItemHeight = 0;
    /**
     * Cell size worked out in onMeasure and read back by onLayout to step from one cell to the
     * next. Unlike mItemWidth and mItemHeight after a measure, it still includes the item margins.
     */
    private int mMeasureItemWidth = 0;
    private int mMeasureItemHeight = 0;
    private int mColumnSpace = 0;
    private int mRowSpace = 0;
    /**
     * Set by onMeasure when an explicit item size meets an EXACTLY spec. onLayout then centers the
     * child in its cell instead of offsetting it by the margin.
     */
    private boolean mIsHorizontalCenter = false;
    private boolean mIsVerticalCenter = false;
    /**
     * Cleared by a positive setItemWidth or setItemHeight. While true, onMeasure always overwrites
     * the item size with the cell size minus the margins.
     */
    private boolean mUseAutoItemWidth = true;
    private boolean mUseAutoItemHeight = true;
    /**
     * True once mItemWidth or mItemHeight holds a value computed from the cell rather than one
     * given by a setter. An AT_MOST pass then reuses the last cell size instead of treating the
     * derived item size as a cell size.
     */
    private boolean mItemWidthDerived = false;
    private boolean mItemHeightDerived = false;

    /**
     * Each attribute present in the XML overwrites its zero default. Item sizes are converted with
     * getDimensionPixelSize, which rounds and keeps a non-zero size at one pixel or more. Margins
     * and spaces use getDimensionPixelOffset, which truncates.
     */
    private void initialize(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleGridLayout);
        final int N = array.getIndexCount();

        for (int i = 0; i < N; ++i) {
            int index = array.getIndex(i);
            if (index == R.styleable.SimpleGridLayout_grid_column) {
                mColumnCount = array.getInt(R.styleable.SimpleGridLayout_grid_column, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_row) {
                mRowCount = array.getInt(R.styleable.SimpleGridLayout_grid_row, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_item_width) {
                mItemWidth = array.getDimensionPixelSize(R.styleable.SimpleGridLayout_grid_item_width, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_item_height) {
                mItemHeight = array.getDimensionPixelSize(R.styleable.SimpleGridLayout_grid_item_height, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_item_marginLeft) {
                mItemMarginLeft = array.getDimensionPixelOffset(R.styleable.SimpleGridLayout_grid_item_marginLeft, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_item_marginTop) {
                mItemMarginTop = array.getDimensionPixelOffset(R.styleable.SimpleGridLayout_grid_item_marginTop, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_item_marginRight) {
                mItemMarginRight = array.getDimensionPixelOffset(R.styleable.SimpleGridLayout_grid_item_marginRight, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_item_marginBottom) {
                mItemMarginBottom = array.getDimensionPixelOffset(R.styleable.SimpleGridLayout_grid_item_marginBottom, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_columnSpace) {
                mColumnSpace = array.getDimensionPixelOffset(R.styleable.SimpleGridLayout_grid_columnSpace, 0);
            } else if (index == R.styleable.SimpleGridLayout_grid_rowSpace) {
                mRowSpace = array.getDimensionPixelOffset(R.styleable.SimpleGridLayout_grid_rowSpace, 0);
            }
        }

        // A TypedArray must be recycled after use so the framework can reuse it.
        array.recycle();
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * 返回每列之间的间距
     *
     * @return
     */
    public int getColumnSpace() {
        return mColumnSpace;
    }

    /**
     * 获取子控件高度
     */
    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * 获取底部边距
     *
     * @return
     */
    public int getItemMarginBottom() {
        return mItemMarginBottom;
    }

    /**
     * 获取左边距
     *
     * @return
     */
    public int getItemMarginLeft() {
        return mItemMarginLeft;
    }

    /**
     * 获取右边距
     *
     * @return
     */
    public int getItemMarginRight() {
        return mItemMarginRight;
    }

    /**
     * 获取顶部边距
     *
     * @return
     */
    public int getItemMarginTop() {
        return mItemMarginTop;
    }

    /**
     * 获取子控件宽度
     */
    public int getItemWidth() {
        // After a measure pass this returns the derived value, the cell width minus the left and
        // right margins. The exception is when a positive width was set and the width spec was
        // EXACTLY.
        return mItemWidth;
    }

    /**
     * 获取行数
     *
     * @return
     */
    public int getRowCount() {
        return mRowCount;
    }

    /**
     * 返回每行之间的间距
     *
     * @return
     */
    public int getRowSpace() {
        return mRowSpace;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int itemW = mMeasureItemWidth;
        final int itemH = mMeasureItemHeight;

        // With centering, the offset is half the spare space in the cell: a 100-pixel cell and an
        // 80-pixel item give 10. Otherwise the child is pushed in by the top or left margin.
        final int itemY = (mIsVerticalCenter) ? (itemH - mItemHeight) / 2 : mItemMarginTop;
        final int itemX = (mIsHorizontalCenter) ? (itemW - mItemWidth) / 2 : mItemMarginLeft;

        int fixedX = getPaddingLeft(); //x固定在paddingLeft
        // Starts one row step above the first row, so the row advance for child 0 lands it on
        // paddingTop plus itemY. For example, padding 10, itemH 100, rowSpace 8 and itemY 5 give
        // -93, then -93 + 108 = 15.
        int fixedY = getPaddingTop() - itemH - mRowSpace + itemY; //y为第一行时减掉itemH

        // With either count at zero, no child is laid out, matching the spec-sized branch in
        // onMeasure.
        if (mColumnCount > 0 && mRowCount > 0) { //必须列数,行数解析正确
            for (int i = 0; i < getChildCount(); ++i) {
                int remainder = i % mColumnCount;

                // Children fill rows left to right, and the column is the index modulo the column
                // count. With 3 columns, child 4 sits in row 1, column 1.
                if (remainder == 0) {
                    fixedX = getPaddingLeft() + itemX; //第一列时将x重新指定为paddingLeft
                    fixedY += (mRowSpace + itemH); //滚动到下一个y轴
                } else {
                    // Each step adds a full cell plus the column space to the previous child's x.
                    // That x already carries itemX, so the offset applies in every column.
                    fixedX += (mColumnSpace + itemW); //y不变的情况下x每次增加itemW
                }

                View view = getChildAt(i);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();

                // The child keeps the size it got in onMeasure, which is the item size, so it can
                // be smaller than its cell.
                view.layout(fixedX, fixedY, fixedX + measuredWidth, fixedY + measuredHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int parentL = getPaddingLeft();
        final int parentR = getPaddingRight();
        final int parentT = getPaddingTop();
        final int parentB = getPaddingBottom();

        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Rows are the ceiling of children over columns: 7 children in 3 columns give (7 + 2) / 3
        // = 3. The result stays in mRowCount, so later passes reuse it instead of recounting.
        if (mColumnCount > 0 && mRowCount <= 0) { //固定列数自动计算行数. 如果手动设置mRowCount则不计算
            if (mItemHeight > 0) { //必须item高度>0
                mRowCount = (getChildCount() + mColumnCount - 1) / mColumnCount;
            }
        }
        if (mColumnCount > 0 && mRowCount > 0) {

            // Spaces only sit between cells, so n columns have n - 1 gaps, and likewise for rows.
            int horizontalSpacesTotal = mColumnSpace * (mColumnCount - 1);
            int verticalSpacesTotal = mRowSpace * (mRowCount - 1);

            // Under AT_MOST, a positive item width is used as the cell width, and once that width
            // has been derived the previous cell width is kept instead. Other modes split the
            // available width evenly. For example, 330 wide, padding 10 on each side, 3 columns
            // and space 5 give (330 - 20 - 10) / 3 = 100.
            if (specWidthMode == MeasureSpec.AT_MOST && mItemWidth > 0) {
                mMeasureItemWidth = mItemWidthDerived ? mMeasureItemWidth : mItemWidth;
            } else {
                mMeasureItemWidth = (specWidthSize - parentL - parentR - horizontalSpacesTotal) / mColumnCount;
            }

            // Height follows the width rule, except that UNSPECIFIED is handled like AT_MOST,
            // because an UNSPECIFIED spec carries no limit to divide.
            if (specHeightMode == MeasureSpec.AT_MOST && mItemHeight > 0) {
                mMeasureItemHeight = mItemHeightDerived ? mMeasureItemHeight : mItemHeight;
            } else if (specHeightMode == MeasureSpec.UNSPECIFIED && mItemHeight > 0) {
                mMeasureItemHeight = mItemHeightDerived ? mMeasureItemHeight : mItemHeight;
            } else {
                // Integer division drops the remainder: 305 pixels over 3 rows, with no padding or
                // space, gives 101 per row and leaves 2 pixels unused.
                mMeasureItemHeight = (specHeightSize - parentT - parentB - verticalSpacesTotal) / mRowCount;
            }

            final int itemW = mMeasureItemWidth;
            final int itemH = mMeasureItemHeight;

            // A width set explicitly through setItemWidth under EXACTLY is kept and centered in
            // the cell. Otherwise mItemWidth is overwritten with the cell width minus margins, and
            // later measures keep the cell width this derived value came from.
            if (mUseAutoItemWidth == false && specWidthMode == MeasureSpec.EXACTLY) {
                mIsHorizontalCenter = true;
            } else {
                mItemWidth = itemW - mItemMarginLeft - mItemMarginRight;
                mItemWidthDerived = true;
            }
            if (mUseAutoItemHeight == false && specHeightMode == MeasureSpec.EXACTLY) {
                mIsVerticalCenter = true;
            } else {
                mItemHeight = itemH - mItemMarginTop - mItemMarginBottom;
                mItemHeightDerived = true;
            }

            // The measured size starts from the padding and every gap. It then adds one cell width
            // for each column filled in the first row and one cell height for each row started, so
            // 2 children in 3 columns count only two cell widths.
            int boundWidth = parentL + parentR + horizontalSpacesTotal;
            int boundHeight = parentT + parentB + verticalSpacesTotal;

            final int N = getChildCount();
            for (int i = 0; i < N; i++) {
                View child = getChildAt(i);

                // Every child is forced to exactly the item size, whatever its own layout params
                // ask for.
                final int widthSpec = MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY);
                final int heightSpec = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);

                if (i < mColumnCount) {
                    boundWidth += itemW;
                }
                if (i % mColumnCount == 0) {
                    boundHeight += itemH;
                }
            }

            setMeasuredDimension(boundWidth, boundHeight);

        } else {
            // Without valid counts, the grid takes the spec sizes as they are and measures no
            // children.
            setMeasuredDimension(specWidthSize, specHeightSize);
        }
    }

    /**
     * 设置表格列数
     *
     * @param columnCount 每行的列数(必须>0)
     */
    public void setColumnCount(int columnCount) {
        // 固定参数必须大于0
        if (columnCount < 1) {
            throw new IllegalArgumentException("Argument 'columnCount' must > 0");
        }
        // 更新参数
        this.mColumnCount = columnCount;
        // 请求重新布局(必须)
        requestLayout();
    }

    /**
     * 设置列之间的空间
     *
     * @param space 每列之间的空间. 备注：不包括第一列左边和最后一列右边的空间
     */
    public void setColumnSpace(int space) {
        if (mColumnSpace != space) {
            mColumnSpace = space;
            requestLayout();
        }
    }

    /**
     * 设置子控件高度, 大于0时不再自动计算高度
     *
     * @param itemHeight
     */
    public void setItemHeight(int itemHeight) {
        // A new value clears the derived flag, so onMeasure treats the height as given. A value of
        // zero or below leaves mUseAutoItemHeight as it was, so it does not switch automatic
        // sizing back on.
        if (mItemHeight != itemHeight) {
            mItemHeight = itemHeight;
            mItemHeightDerived = false;
            if (itemHeight > 0) {
                mUseAutoItemHeight = false;
            }
            requestLayout();
        }
    }

    /**
     * 设置子控件的外边距
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setItemMargin(int left, int top, int right, int bottom) {
        // All four margins are replaced at once, and a layout is requested even if nothing
        // changed. The margins shrink the derived item size and offset children that are not
        // centered.
        this.mItemMarginLeft = left;
        this.mItemMarginTop = top;
        this.mItemMarginRight = right;
        this.mItemMarginBottom = bottom;
        requestLayout();
    }

    /**
     * 设置子控件底边边距
     *
     * @param pixel
     */
    public void setItemMarginBottom(int pixel) {
        this.mItemMarginBottom = pixel;
        requestLayout();
    }

    /**
     * 设置子控件左边边距
     *
     * @param pixel
     */
    public void setItemMarginLeft(int pixel) {
        this.mItemMarginLeft = pixel;
        requestLayout();
    }

    /**
     * 设置子控件右边边距
     *
     * @param pixel
     */
    public void setItemMarginRight(int pixel) {
        this.mItemMarginRight = pixel;
        requestLayout();
    }

    /**
     * 设置子控件顶边边距
     *
     * @param pixel
     */
    public void setItemMarginTop(int pixel) {
        this.mItemMarginTop = pixel;
        requestLayout();
    }

    /**
     * 设置子控件宽度, 大于0时不再自动计算宽度
     *
     * @param itemWidth
     */
    public void setItemWidth(int itemWidth) {
        // Same rules as setItemHeight, applied to the width.
        if (mItemWidth != itemWidth) {
            mItemWidth = itemWidth;
            mItemWidthDerived = false;
            if (itemWidth > 0) {
                mUseAutoItemWidth = false;
            }
            requestLayout();
        }
    }

    /**
     * 设置表格行数
     *
     * @param rowCount 表格的行数(必须>0)
     */
    public void setRowCount(int rowCount) {
        // 固定参数必须大于0
        if (rowCount < 1) {
            throw new IllegalArgumentException("Argument 'rowCount' must > 0");
        }
        // 更新参数
        this.mRowCount = rowCount;
        // 请求重新布局(必须)
        requestLayout();
    }

    /**
     * 设置行之间的空间
     *
     * @param space 每行之间的空间. 备注：不包括第一行上边和最后一行下边的空间
     */
    public void setRowSpace(int space) {
        // Only a changed value triggers a relayout, and the space counts only between rows.
        if (mRowSpace != space) {
            mRowSpace = space;
            requestLayout();
        }
    }
}
