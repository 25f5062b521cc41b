/*
 * Checks the tutorial's step timing by calling Tutorial.update directly, without frames. The first
 * hint shows after fifty updates and then waits. An armed step advances fifty updates after its
 * first arming. The last step ends the round twenty-three updates after startFinalStep. setUp
 * resets the tutorial and clears roundOver so each count starts from zero.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial's hint timing. */
@RunWith(RobolectricTestRunner.class)
public class TutorialRulesTest {
	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.play();
		Tutorial.reset();
		GameImages.roundOver = false;
	}

	@Test
	public void aHintAdvancesFiftyUpdatesAfterArmingAndTheLastFinishesTwentyThreeLater() {
		updates(49);
		assertEquals(0, Tutorial.step);
		updates(1);
		assertEquals(1, Tutorial.step);
		updates(200);
		assertEquals("an unanswered hint stays", 1, Tutorial.step);

		Tutorial.armStep1();
		updates(30);
		// Arming again at update 30 leaves the count running from the first arming, so 30 + 19 + 1
		// = 50 updates reach step 2.
		Tutorial.armStep1();
		updates(19);
		assertEquals("arming again does not restart the count", 1, Tutorial.step);
		updates(1);
		assertEquals(2, Tutorial.step);

		Tutorial.startFinalStep();
		updates(22);
		assertEquals(7, Tutorial.step);
		assertFalse(GameImages.roundOver);
		updates(1);
		assertEquals(8, Tutorial.step);
		assertTrue("the tutorial round ends", GameImages.roundOver);
	}

	private static void updates(int n) {
		for (int i = 0; i < n; i++)
			Tutorial.update();
	}
}
