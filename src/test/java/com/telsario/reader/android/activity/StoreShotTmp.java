package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telsario.reader.android.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreShotTmp {
	static void shot(android.app.Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		System.out.println(name + ": " + texts(root));
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/store-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
	@Test
	public void shots() throws Exception {
		SearchActivity search = SearchTest.openSearch();
		settle(1500);
		shot(search, "search");
		search.searchInput.setText("林远");
		search.findViewById(R.id.btn_search).performClick();
		idleUntil("r", () -> "林远".equals(search.keyword));
		settle(500);
		shot(search, "results");
		search.findViewById(R.id.rl_free_entry).performClick();
		FreeActivity free = open(FreeActivity.class);
		idleUntil("f", () -> free.adapter.getCount() > 0);
		settle(300);
		shot(free, "free");
		search.findViewById(R.id.rl_monthly_entry).performClick();
		MonthlyActivity m = open(MonthlyActivity.class);
		idleUntil("m", () -> m.items.size() > 0);
		settle(300);
		shot(m, "monthly");
	}
}
