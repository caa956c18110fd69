package com.galmenex.rephoto.jobs;

import android.content.Intent;

import com.galmenex.rephoto.Activity.aidraw.AIDrawActivity;
import com.galmenex.rephoto.Model.HomeCardModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps of the AI drawing tests that JobSteps lacks: the draw screen. */
final class DrawSteps {

    private DrawSteps() {
    }

    /** The draw screen as AIDrawDescActivity's button starts it: the Home card under "homecard". */
    static AIDrawActivity drawScreen(int makeType, String makeName) {
        HomeCardModel card = new HomeCardModel();
        card.setMakeType(makeType);
        card.setMakeName(makeName);
        card.setClassify(1);
        card.setClassifyName("AI绘画");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIDrawActivity.class).putExtra("homecard", card);
        return Robolectric.buildActivity(AIDrawActivity.class, intent).setup().get();
    }
}
