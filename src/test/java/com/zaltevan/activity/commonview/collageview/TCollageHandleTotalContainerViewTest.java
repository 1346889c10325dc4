package com.zaltevan.activity.commonview.collageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.View;

import com.xiaopo.flying.puzzle.NormalPuzzleView;
import com.xiaopo.flying.puzzle.PuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AspectRatio;
import unnamed.CollageBgItem;
import unnamed.PuzzleLayout;

@RunWith(RobolectricTestRunner.class)
public class TCollageHandleTotalContainerViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> got = new ArrayList<>();

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
    }

    @Test
    public void panelReportsLayoutRatioBorderAndBackground() {
        NormalPuzzleView puzzle = new NormalPuzzleView(app);
        puzzle.setPiecePaddingDp(8);
        TCollageHandleTotalContainerView panel = new TCollageHandleTotalContainerView(app);
        panel.setListener(new TCollageHandleTotalContainerView.ContainerListener() {
            @Override
            public void onCloseClick() {
                got.add("close");
            }

            @Override
            public PuzzleView getPuzzleView() {
                return puzzle;
            }
        });
        panel.setLayoutratiolistener(new TCollageHandleLayoutAndRatioView.OnFrameItemClickListener() {
            @Override
            public void onFrameItemClick(PuzzleLayout item, int position) {
                got.add(item);
            }

            @Override
            public void onRatioSelected(AspectRatio ratio, int position) {
                got.add(ratio);
            }
        });
        panel.setEffectValueChangeListener((value, type) -> got.add(type));
        panel.setBglistener(got::add);
        panel.setSmallBmpListCount(3);

        panel.selectTab(0);
        layout(panel);
        panel.layoutView.frameListView.getChildAt(1).performClick();
        panel.layoutView.ratioListView.getChildAt(0).performClick();
        assertEquals(3, ((PuzzleLayout) got.get(0)).getPieceCount());
        assertEquals(1, ((PuzzleLayout) got.get(0)).templateIndex);
        assertEquals(1, ((AspectRatio) got.get(1)).width);

        panel.selectTab(1);
        assertEquals(20, panel.effectsView.spaceBar.getProgress());
        panel.effectsView.findViewById(unnamed.ViewIds.effect_close).performClick();
        assertEquals(TCollageHandleEffectsView.EffectType.Effect_None, got.get(2));

        panel.selectTab(2);
        layout(panel);
        panel.bgView.itemList.getChildAt(1).performClick();
        assertEquals(Color.BLACK, ((CollageBgItem) got.get(3)).loadBitmap(app).getPixel(0, 0));
        // groups: colours, blur, dots, paper (locked until unlocked by an ad)
        panel.bgView.groupList.getChildAt(1).performClick();
        assertNull(((CollageBgItem) got.get(4)).loadBitmap(app));
        galdevio.camera.com.commonlib.PurchaseHelpr.addResUnlockExpTime(app, "bg_paper", 1);
        panel.bgView.groupList.getChildAt(3).performClick();
        assertEquals(2, panel.bgView.items.size());
        panel.bgView.groupList.getChildAt(2).performClick();
        assertEquals(2, panel.bgView.items.size());

        panel.closeButton.performClick();
        assertTrue(got.contains("close"));
    }
}
