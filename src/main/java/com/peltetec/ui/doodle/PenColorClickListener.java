/*
 * Shared click handler for the pen-width views and the eight colour swatches, dispatching on the
 * tapped view's id. Width views change only the paint view's stroke width. Colour views reset all
 * eight swatch backgrounds, give the tapped swatch the next-numbered drawable after its usual one,
 * and set the paint colour from the matching shouhui_yanse colour resource. As a result only the
 * tapped swatch shows its alternate drawable after each colour tap.
 */
package com.peltetec.ui.doodle;

import android.view.View;

import com.peltetec.ui.R;

final class PenColorClickListener
    implements android.view.View.OnClickListener
{
    final DoodleActivity activity;

    PenColorClickListener(DoodleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Width and colour are set independently: a width tap keeps the current colour and a
        // colour tap keeps the current width.
        switch (view.getId())
        {
        // Widths grow with the view number: 5, 8, 12 and 15 for weight views 1 to 4.
        case R.id.iv_weight_1: // 点击 画笔粗细1
            activity.paintView.setStrokeWidth(5);
            break;
        case R.id.iv_weight_2:  // 点击 画笔粗细2
            activity.paintView.setStrokeWidth(8);
            break;
        case R.id.iv_weight_3:  // 点击 画笔粗细3
            activity.paintView.setStrokeWidth(12);
            break;
        case R.id.iv_weight_4:  // 点击 画笔粗细4
            activity.paintView.setStrokeWidth(15);
            break;
        // Swatch 1 gets com_col_0057 instead of its usual 0056, while the other seven get their
        // usual drawables, which clears whichever swatch was marked before.
        case R.id.iv_yanse_1:
            activity.colorImage1.setBackgroundResource(R.drawable.com_col_0057);
            activity.colorImage2.setBackgroundResource(R.drawable.com_col_0058);
            activity.colorImage3.setBackgroundResource(R.drawable.com_col_0060);
            activity.colorImage4.setBackgroundResource(R.drawable.com_col_0062);
            activity.colorImage5.setBackgroundResource(R.drawable.com_col_0064);
            activity.colorImage6.setBackgroundResource(R.drawable.com_col_0066);
            activity.colorImage7.setBackgroundResource(R.drawable.com_col_0068);
            activity.colorImage8.setBackgroundResource(R.drawable.com_col_0070);
            // getColor resolves the colour resource to a packed ARGB int, which is what setColor
            // receives.
            activity.paintView.setColor(activity.getResources().getColor(R.color.shouhui_yanse_1));
            break;
        // Swatch 2 gets 0059 in place of 0058; swatch 1 goes back to 0056.
        case R.id.iv_yanse_2:
            activity.colorImage1.setBackgroundResource(R.drawable.com_col_0056);
            activity.colorImage2.setBackgroundResource(R.drawable.com_col_0059);
            activity.colorImage3.setBackgroundResource(R.drawable.com_col_0060);
            activity.colorImage4.setBackgroundResource(R.drawable.com_col_0062);
            activity.colorImage5.setBackgroundResource(R.drawable.com_col_0064);
            activity.colorImage6.setBackgroundResource(R.drawable.com_col_0066);
            activity.colorImage7.setBackgroundResource(R.drawable.com_col_0068);
            activity.colorImage8.setBackgroundResource(R.drawable.com_col_0070);
            activity.paintView.setColor(activity.getResources().getColor(R.color.shouhui_yanse_2));
            break;

        // Swatch 3 gets 0061 in place of 0060.
        case R.id.iv_yanse_3:
            activity.colorImage1.setBackgroundResource(R.drawable.com_col_0056);
            activity.colorImage2.setBackgroundResource(R.drawable.com_col_0058);
            activity.colorImage3.setBackgroundResource(R.drawable.com_col_0061);
            activity.colorImage4.setBackgroundResource(R.drawable.com_col_0062);
            activity.colorImage5.setBackgroundResource(R.drawable.com_col_0064);
            activity.colorImage6.setBackgroundResource(R.drawable.com_col_0066);
            activity.colorImage7.setBackgroundResource(R.drawable.com_col_0068);
            activity.colorImage8.setBackgroundResource(R.drawable.com_col_0070);
            activity.paintView.setColor(activity.getResources().getColor(R.color.shouhui_yanse_3));
            break;
        // Swatch 4 gets 0063 in place of 0062.
        case R.id.iv_yanse_4:
            activity.colorImage1.setBackgroundResource(R.drawable.com_col_0056);
            activity.colorImage2.setBackgroundResource(R.drawable.com_col_0058);
            activity.colorImage3.setBackgroundResource(R.drawable.com_col_0060);
            activity.colorImage4.setBackgroundResource(R.drawable.com_col_0063);
            activity.colorImage5.setBackgroundResource(R.drawable.com_col_0064);
            activity.colorImage6.setBackgroundResource(R.drawable.com_col_0066);
            activity.colorImage7.setBackgroundResource(R.drawable.com_col_0068);
            activity.colorImage8.setBackgroundResource(R.drawable.com_col_0070);
            activity.paintView.setColor(activity.getResources().getColor(R.color.shouhui_yanse_4));
            break;
        // Swatch 5 gets 0065 in place of 0064.
        case R.id.iv_yanse_5:
            activity.colorImage1.setBackgroundResource(R.drawable.com_col_0056);
            activity.colorImage2.setBackgroundResource(R.drawable.com_col_0058);
            activity.colorImage3.setBackgroundResource(R.drawable.com_col_0060);
            activity.colorImage4.setBackgroundResource(R.drawable.com_col_0062);
            activity.colorImage5.setBackgroundResource(R.drawable.com_col_0065);
            activity.colorImage6.setBackgroundResource(R.drawable.com_col_0066);
            activity.colorImage7.setBackgroundResource(R.drawable.com_col_0068);
            activity.colorImage8.setBackgroundResource(R.drawable.com_col_0070);
            activity.paintView.setColor(activity.getResources().getColor(R.color.shouhui_yanse_5));
            break;
        // Swatch 6 gets 0067 in place of 0066.
        case R.id.iv_yanse_6:
            activity.colorImage1.setBackgroundResource(R.drawable.com_col_0056);
            activity.colorImage2.setBackgroundResource(R.drawable.com_col_0058);
            activity.colorImage3.setBackgroundResource(R.drawable.com_col_0060);
            activity.colorImage4.setBackgroundResource(R.drawable.com_col_0062);
            activity.colorImage5.setBackgroundResource(R.drawable.com_col_0064);
            activity.colorImage6.setBackgroundResource(R.drawable.com_col_0067);
            activity.colorImage7.setBackgroundResource(R.drawable.com_col_0068);
            activity.colorImage8.setBackgroundResource(R.drawable.com_col_0070);
            activity.paintView.setColor(activity.getResources().getColor(R.color.shouhui_yanse_6));
            break;

        // Swatch 7 gets 0069 in place of 0068.
        case R.id.iv_yanse_7:
            activity.colorImage1.setBackgroundResource(R.drawable.com_col_0056);
            activity.colorImage2.setBackgroundResource(R.drawable.com_col_0058);
            activity.colorImage3.setBackgroundResource(R.drawable.com_col_0060);
            activity.colorImage4.setBackgroundResource(R.drawable.com_col_0062);
            activity.colorImage5.setBackgroundResource(R.drawable.com_col_0064);
            activity.colorImage6.setBackgroundResource(R.drawable.com_col_0066);
            activity.colorImage7.setBackgroundResource(R.drawable.com_col_0069);
            activity.colorImage8.setBackgroundResource(R.drawable.com_col_0070);
            activity.paintView.setColor(activity.getResources().getColor(R.color.shouhui_yanse_7));
            break;

        // Swatch 8 gets 0071 in place of 0070.
        case R.id.iv_yanse_8:
            activity.colorImage1.setBackgroundResource(R.drawable.com_col_0056);
            activity.colorImage2.setBackgroundResource(R.drawable.com_col_0058);
            activity.colorImage3.setBackgroundResource(R.drawable.com_col_0060);
            activity.colorImage4.setBackgroundResource(R.drawable.com_col_0062);
            activity.colorImage5.setBackgroundResource(R.drawable.com_col_0064);
            activity.colorImage6.setBackgroundResource(R.drawable.com_col_0066);
            activity.colorImage7.setBackgroundResource(R.drawable.com_col_0068);
            activity.colorImage8.setBackgroundResource(R.drawable.com_col_0071);
            activity.paintView.setColor(activity.getResources().getColor(R.color.shouhui_yanse_8));
            break;
        // Any other id leaves the width, the colour and every swatch unchanged.
        default:
            break;
        }
    }
}
