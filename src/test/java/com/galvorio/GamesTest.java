/*
 * Drives each game's launcher activity under Robolectric through the screens a user sees. It
 * checks shown texts, card images, started intents and the ad banner. The parameterized runner
 * builds one GamesTest per row of games(), so every test runs once per game with that game's app
 * name and king rules. Tests reach a page through launch or menu, then act through the Screen
 * helpers. Choices saved in one launch carry over to later launches in the same test. unpaid puts
 * back a refusing billing stub after each test.
 */
package com.galvorio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.vending.billing.InAppBilling;
import com.google.android.gms.ads.AdView;
import com.galvorio.ringoffire.ROFMainActivity;
import com.galvorio.thekingscup.MainActivity;
import com.galvorio.thekingscup.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What each of both games does, from the launcher, as a user goes through it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesTest {

    /**
     * Menu texts in screen order for a user who has not paid. Paid tests compare against the first
     * four entries, which leave out the remove-ads item.
     */
    private static final List<String> MENU = Arrays.asList("Play", "Options", "How To Play", "Support Us", "+ Remove Ads");
    /**
     * Rank names from Ace to King. An index plus one gives the rank 1 to 13 used by rule and
     * playDeck.
     */
    private static final List<String> RANKS = Arrays.asList("Ace", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Jack", "Queen", "King");

    /**
     * The {0} pattern puts the game id into each test's reported name.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> games() {
        // Each row holds the game id, the launcher class, the app name shown in the rate reminder,
        // the rule for the first three kings and the rule for the fourth king.
        return Arrays.asList(
                new Object[] {"thekingscup", MainActivity.class, "The Kings Cup", "The King's Cup", "The King's Consumption"},
                new Object[] {"ringoffire", ROFMainActivity.class, "Ring Of Fire", "Pour!", "Down It!"});
    }

    private final Class<? extends Activity> launcher;
    private final String appName;
    private final String kingRule;
    private final String lastKingRule;

    /**
     * game only feeds the test name, so the constructor does not keep it.
     */
    public GamesTest(String game, Class<? extends Activity> launcher, String appName, String kingRule, String lastKingRule) {
        this.launcher = launcher;
        this.appName = appName;
        this.kingRule = kingRule;
        this.lastKingRule = lastKingRule;
    }

    @After
    public void unpaid() {
        // Runs after every test and installs a store that refuses every purchase. This stops a
        // test that stubs a successful purchase from affecting later tests.
        InAppBilling.store = (activity, productId) -> false;
    }

    private Screen launch() {
        return new Screen(launcher);
    }

    /** A start past the terms page. */
    private Screen menu() {
        Screen screen = launch();
        // The terms page shows only until it is accepted, and acceptance is saved across launches.
        // So a later menu call in the same test goes straight to the menu.
        if (screen.shows("I Understand")) {
            screen.tap("I Understand");
        }
        return screen;
    }

    @Test
    public void startShowsTermsFirstThenTheMenu() {
        Screen screen = launch();
        assertEquals("Please Drink Responsibly", screen.texts().get(0));
        // The heading is at index 0, and the two buttons sit at indexes 2 and 3.
        assertEquals(Arrays.asList("I Understand", "No Thanks"), screen.texts().subList(2, 4));
        screen.tap("I Understand");
        assertEquals(MENU, screen.texts());
        // A relaunch skips the terms because acceptance was saved. The menu then shows exactly one
        // banner image.
        screen = launch();
        assertEquals(MENU, screen.texts());
        assertEquals(1, screen.images(R.drawable.banner).size());
    }

    @Test
    public void declinedTermsFinishTheActivity() {
        Screen screen = launch();
        screen.tap("No Thanks");
        // Declining finishes the activity and is not saved, so the third launch shows the terms
        // again. Hardware back on the terms page also finishes the activity.
        assertTrue(screen.activity.isFinishing());
        screen = launch();
        screen.back();
        assertTrue(screen.activity.isFinishing());
        assertTrue(launch().shows("Please Drink Responsibly"));
    }

    @Test
    public void playerSetupAddsDeletesAndKeepsNames() {
        Screen screen = menu();
        screen.tap("Play");
        screen.tap("Play");
        // Starting with no players shows an error dialog with an OK button instead of a game.
        assertEquals(Arrays.asList("You must have at least one player.", "OK"), screen.texts());
        screen.tap("OK");
        screen.tap("Add Player");
        screen.tap("Add Player");
        screen.tap("Add Player");
        // Three texts come before the table. Each player row shows its default name followed by a
        // Delete button.
        assertEquals(Arrays.asList("Player 1", "Delete", "Player 2", "Delete", "Player 3", "Delete"), screen.texts().subList(3, 9));
        // Deleting the second row leaves Player 1 and Player 3. Player 3 is then renamed.
        screen.tap(screen.findAll("Delete").get(1));
        ((EditText) screen.find("Player 3")).setText("Alice");
        // Leaving setup with back still saves the edited names, as the relaunch below shows.
        screen.back();
        assertEquals(MENU, screen.texts());

        screen = menu();
        screen.tap("Play");
        // After the relaunch the deleted player is still gone and the rename has persisted.
        assertEquals(Arrays.asList("Player 1", "Delete", "Alice", "Delete", "Player Name"), screen.texts().subList(3, 8));
        screen.tap("Play");
        // Either player may pick first, so the heading is matched against both names.
        assertTrue(screen.texts().get(0).matches("(Player 1|Alice), pick a card!"));
    }

    private Screen game(String... playerNames) {
        Screen screen = menu();
        screen.tap("Play");
        for (String name : playerNames) {
            screen.tap("Add Player");
            // The field just added is the last EditText in view order.
            EditText field = screen.views(EditText.class).get(screen.views(EditText.class).size() - 1);
            field.setText(name);
        }
        screen.tap("Play");
        return screen;
    }

    private List<ImageView> backs(Screen screen) {
        // Face-down cards are the images with the red back. With default options there is one for
        // each card left in the deck.
        return screen.images(R.drawable.back_of_card_red);
    }

    private ImageView topCard(Screen screen) {
        List<ImageView> backs = backs(screen);
        // The last card back in view order is the top card, the one a tap picks.
        return backs.get(backs.size() - 1);
    }

    private String rule(int rank) {
        // Reads a rank's default rule name from rule_list: line rank - 1, up to the first '~'. For
        // example, rank 2 reads line index 1.
        return raw(R.raw.rule_list).split("\n")[rank - 1].split("~")[0];
    }

    private static String raw(int resource) {
        InputStream text = RuntimeEnvironment.getApplication().getResources().openRawResource(resource);
        // The \A delimiter makes Scanner return the whole resource as one token.
        return new Scanner(text).useDelimiter("\\A").next();
    }

    @Test
    public void gameByTapGoesThroughTheWholeDeck() {
        Screen screen = menu();
        screen.tap("Options");
        // Tapping Drag moves card selection to Tap, so the taps in playDeck pick cards. The Ace
        // rule is then set to Social, which playDeck expects for every Ace.
        screen.tap("Drag");
        screen.tap("Card Rules");
        screen.tap(rule(1));
        screen.tap("Change Rule");
        pick(screen, "Social");
        screen.tap("Update");
        // Three backs go from the rule page to card rules, then options, then the menu.
        screen.back();
        screen.back();
        screen.back();
        screen = game("Ann", "Bob");
        // A deck ends early only when the fourth king comes before the last card and the answer is
        // No. Only then is a second deck played, answering Yes, and it must run to all 52 cards.
        if (playDeck(screen, "No") < 52) {
            screen.tap("Play");
            screen.tap("Play");
            assertEquals(52, playDeck(screen, "Yes"));
        }
    }

    /** Picks cards until the game ends, with that answer to going on after the 4th king. */
    private int playDeck(Screen screen, String goOn) {
        String player = screen.texts().get(0);
        assertTrue(player.matches("(Ann|Bob), pick a card!"));
        Pattern cardName = Pattern.compile("(\\w+) of (Hearts|Diamonds|Spades|Clubs)");
        int kings = 0;
        // picked counts cards taken so far, including this one. 53 - picked backs remain before
        // this pick, for example 52 before the first.
        for (int picked = 1; ; picked++) {
            assertEquals(53 - picked, backs(screen).size());
            screen.tap(topCard(screen));
            List<String> texts = screen.texts();
            Matcher card = cardName.matcher(texts.get(0));
            assertTrue(texts.toString(), card.matches());
            // indexOf is 0-based, so adding 1 gives the rank. For example, Queen gives 12.
            int rank = RANKS.indexOf(card.group(1)) + 1;
            // The face drawable is found from the lower-cased rank and suit, for example
            // queen_hearts, in the thekingscup package that holds both games' resources.
            int face = screen.activity.getResources().getIdentifier(
                    card.group(1).toLowerCase() + "_" + card.group(2).toLowerCase(), "drawable", "com.galvorio.thekingscup");
            assertTrue(screen.views(ImageView.class).stream().anyMatch(image -> Screen.drawableOf(image) == face));
            kings += rank == 13 ? 1 : 0;
            // An Ace expects Social as set above. Ranks 2 to 12 expect their default rule. Kings
            // before the fourth expect the game's king rule, and the fourth expects its last-king
            // rule.
            String expectedRule = rank == 1 ? "Social" : rank < 13 ? rule(rank) : kings < 4 ? kingRule : lastKingRule;
            assertEquals(expectedRule, texts.get(1));
            // After the 52nd card, Exit goes straight to the menu without the exit question.
            if (picked == 52) {
                screen.tap("Exit");
                assertEquals(MENU, screen.texts());
                return picked;
            }
            // Exit after the fourth king asks whether to keep playing. No returns to the menu; Yes
            // returns to the table.
            if (kings == 4 && rank == 13) {
                screen.tap("Exit");
                assertEquals("Continue playing until all cards have been picked?", screen.texts().get(0));
                screen.tap(goOn);
                if (goOn.equals("No")) {
                    assertEquals(MENU, screen.texts());
                    return picked;
                }
            } else if (picked % 2 == 0) {
                screen.tap("Next Player");
            } else {
                screen.back();
            }
            String next = screen.texts().get(0);
            // With two players, the turn must pass to the other name.
            assertTrue(next, next.matches("(Ann|Bob), pick a card!") && !next.equals(player));
            player = next;
            int kingsShown = 0;
            // Kings drawn so far show as face images on the table. Each must lie right of x 200
            // and below y 330. They are cleared after the fourth king, so none show then.
            for (int king : new int[] {R.drawable.king_hearts, R.drawable.king_diamonds, R.drawable.king_spades, R.drawable.king_clubs}) {
                for (ImageView image : screen.images(king)) {
                    Rect rect = new Rect();
                    image.getGlobalVisibleRect(rect);
                    assertTrue(rect.toString(), rect.left > 200 && rect.top > 330);
                    kingsShown++;
                }
            }
            assertEquals(kings < 4 ? kings : 0, kingsShown);
        }
    }

    @Test
    public void gameByDragPicksACardDraggedClear() {
        Screen screen = game("Ann");
        // Under the default Drag selection, taps do not pick a card. The third tap brings up a
        // hint about dragging.
        for (int tap = 1; tap <= 3; tap++) {
            screen.tap(topCard(screen));
        }
        assertTrue(screen.texts().get(0).startsWith("Pick a card by placing a finger on the card and dragging"));
        screen.tap("OK");
        // Closing the hint leaves all 52 cards in the deck.
        assertEquals(52, backs(screen).size());

        ImageView card = topCard(screen);
        Rect rect = new Rect();
        card.getGlobalVisibleRect(rect);
        float x = rect.centerX();
        float y = rect.centerY();
        // Each step moves a tenth of the way from the card centre toward (160, 210), so ten steps
        // reach that point. The loop allows up to 30 steps, so the drag can go past it.
        float dx = (x - 160) / 10;
        float dy = (y - 210) / 10;
        screen.touch(MotionEvent.ACTION_DOWN, x, y);
        // The loop stops once the card is no longer shown, which means the drag picked it.
        for (int step = 0; step < 30 && card.isShown(); step++) {
            x += dx;
            y += dy;
            screen.touch(MotionEvent.ACTION_MOVE, x, y);
        }
        screen.touch(MotionEvent.ACTION_UP, x, y);
        // idle runs queued main-looper work, so the card screen is up before its texts are read.
        screen.idle();
        assertTrue(screen.texts().toString(), screen.texts().get(0).matches("\\w+ of \\w+"));
        screen.tap("Next Player");
        // Next Player returns to the table with one card fewer.
        assertEquals(51, backs(screen).size());
    }

    @Test
    public void exitAsksBeforeLeavingTheGame() {
        Screen screen = game("Ann");
        screen.tap("Exit");
        assertEquals(Arrays.asList("Are you sure you want to exit this game?", "Yes", "No"), screen.texts());
        screen.tap("No");
        assertEquals("Ann, pick a card!", screen.texts().get(0));
        // Hardware back on the table opens the same exit question.
        screen.back();
        screen.tap("Yes");
        assertEquals(MENU, screen.texts());
    }

    @Test
    public void optionsChangeSaveAndColourTheCards() {
        Screen screen = menu();
        screen.tap("Options");
        // Each option shows its current value followed by its label.
        assertEquals(Arrays.asList("Options", "Card Rules", "Red", "Card Color", "Drag", "Card Selection", "Back"), screen.texts());
        // Tapping a value cycles it: Red to Blue, Drag to Tap, then Tap to Drag or Tap.
        screen.tap("Red");
        screen.tap("Drag");
        screen.tap("Tap");
        assertEquals(Arrays.asList("Blue", "Card Color", "Drag or Tap", "Card Selection"), screen.texts().subList(2, 6));
        screen.back();

        screen = game("Ann");
        // Every card now uses the blue back. Index 51 is the top card, and Drag or Tap lets a tap
        // pick it.
        assertEquals(52, screen.images(R.drawable.back_of_card_blue).size());
        List<ImageView> backs = screen.images(R.drawable.back_of_card_blue);
        screen.tap(backs.get(51));
        assertTrue(screen.texts().get(0).matches("\\w+ of \\w+"));
        screen.tap("Next Player");
        screen.tap("Exit");
        screen.tap("Yes");
        screen.tap("Options");
        // The changed options still show after a game, so they were saved.
        assertEquals(Arrays.asList("Blue", "Card Color", "Drag or Tap", "Card Selection"), screen.texts().subList(2, 6));
    }

    private void pick(Screen screen, String rule) {
        // Selects the spinner entry equal to the rule; if nothing matches, the selection stays as
        // it was. idle then lets the selection's effects run, such as showing the rule
        // description.
        Spinner picker = screen.anywhere(Spinner.class).get(0);
        for (int i = 0; i < picker.getCount(); i++) {
            if (picker.getItemAtPosition(i).equals(rule)) {
                picker.setSelection(i);
            }
        }
        screen.idle();
    }

    @Test
    public void cardRulesChangeAddDeleteAndSave() {
        Screen screen = menu();
        screen.tap("Options");
        screen.tap("Card Rules");
        List<String> list = screen.texts();
        assertEquals("Card Rules", list.get(0));
        for (int rank = 1; rank <= 13; rank++) {
            // The list is a heading, then for each rank its rule name followed by its rank name.
            // Rank r's pair sits at indexes 2r - 1 and 2r, so King is at 25 and 26.
            assertEquals(Arrays.asList(rank < 13 ? rule(rank) : kingRule, RANKS.get(rank - 1)), list.subList(2 * rank - 1, 2 * rank + 1));
        }
        screen.tap(kingRule);
        assertEquals(Arrays.asList("Rule for King", kingRule), screen.texts().subList(0, 2));
        assertEquals("Back", screen.texts().get(screen.texts().size() - 1));
        // The King's rule page offers no Change Rule button.
        assertFalse(screen.shows("Change Rule"));
        screen.tap("Back");

        screen.tap(rule(2));
        screen.tap("Change Rule");
        assertEquals(Arrays.asList("Changing rule for Two", "Tap to pick a rule", "Back", "Update", "Add New"), screen.texts());
        // Update is refused until a rule has been picked.
        screen.tap("Update");
        assertEquals(Arrays.asList("Please pick a rule.", "OK"), screen.texts());
        screen.tap("OK");
        pick(screen, "Social");
        assertTrue(screen.shows("Everyone drinks."));
        screen.tap("Update");
        assertEquals(Arrays.asList("Rule for Two", "Social", "Everyone drinks."), screen.texts().subList(0, 3));

        screen.tap("Change Rule");
        screen.tap("Add New");
        assertEquals(Arrays.asList("Creating new rule for Two", "Cancel Add New", "Rule Name", "Rule Description", "Back", "Save"), screen.texts());
        EditText name = (EditText) screen.find("Rule Name");
        EditText description = (EditText) screen.find("Rule Description");
        // Each row pairs a rule name with the error it must raise. The description holds '~' only
        // in the description-error row, so each row trips exactly one check. The lower-case
        // 'waterfall' must clash with the existing Waterfall.
        String[][] refused = {
                {"", "Rule name cannot be blank."},
                {"tap to pick a rule", "Rule name chosen is not permitted."},
                {"Shots~", "Rule name must not contain '~'."},
                {"Shots", "Rule description must not contain '~'."},
                {"waterfall", "Rule name chosen already exists."}};
        for (String[] refusal : refused) {
            name.setText(refusal[0]);
            description.setText(refusal[1].contains("description") ? "a~b" : "Everyone takes a shot.");
            screen.tap("Save");
            assertEquals(Arrays.asList(refusal[1], "OK"), screen.texts());
            screen.tap("OK");
        }
        name.setText("Shots");
        description.setText("Everyone takes a shot.");
        screen.tap("Save");
        // Saving a new rule also assigns it to the rank being edited.
        assertEquals(Arrays.asList("Rule for Two", "Shots", "Everyone takes a shot."), screen.texts().subList(0, 3));
        screen.tap("Back");
        assertTrue(screen.shows("Shots"));
        screen.tap(rule(3));
        screen.tap("Change Rule");
        pick(screen, "Shots");
        screen.tap("Update");
        screen.tap("Back");
        screen.tap("Back");

        screen = menu();
        screen.tap("Options");
        screen.tap("Card Rules");
        // After a relaunch both Two and Three show Shots, so rule assignments are saved.
        assertEquals(Arrays.asList("Shots", "Two", "Shots", "Three"), screen.texts().subList(3, 7));
        screen.tap(screen.findAll("Shots").get(0));
        screen.tap("Change Rule");
        // Delete shows only once a user-created rule is picked.
        assertFalse(screen.shows("Delete"));
        pick(screen, "Shots");
        screen.tap("Delete");
        assertEquals(Arrays.asList("Are you sure you want to delete this rule?", "Yes", "No"), screen.texts());
        screen.tap("Yes");
        // Deleting a rule that is in use gives each rank that used it its default rule back.
        assertEquals(Arrays.asList("Rule for Two", rule(2)), screen.texts().subList(0, 2));
        screen.tap("Back");
        assertEquals(Arrays.asList(rule(2), "Two", rule(3), "Three"), screen.texts().subList(3, 7));
    }

    @Test
    public void howToPlayShowsItsText() {
        Screen screen = menu();
        screen.tap("How To Play");
        assertEquals(Arrays.asList("How To Play", raw(R.raw.how_to_play), "Back"), screen.texts());
        screen.tap("Back");
        assertEquals(MENU, screen.texts());
    }

    private Intent started(Screen screen) {
        return shadowOf(screen.activity).getNextStartedActivity();
    }

    @Test
    public void supportUsOffersItsLinks() {
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        Screen screen = menu();
        // With the Twitter package installed, the Twitter link targets the app's twitter: URI.
        shadowOf(screen.activity.getPackageManager()).installPackage(twitter);
        screen.tap("Support Us");
        assertEquals(Arrays.asList("Support Us", "Remove Ads", "Feedback", "Rate the App", "Facebook", "Twitter", "Website", "Back"), screen.texts());
        screen.tap("Remove Ads");
        // The default billing stub refuses the purchase, so the failure message shows.
        assertEquals(Arrays.asList("An error occurred before the payment was made. Please try again.", "OK"), screen.texts());
        screen.tap("OK");
        screen.tap("Facebook");
        assertEquals(Uri.parse("https://www.facebook.com/sampledev"), started(screen).getData());
        screen.tap("Twitter");
        assertEquals(Uri.parse("twitter://user?screen_name=SampleDev"), started(screen).getData());
        screen.tap("Website");
        assertEquals(Uri.parse("http://www.sampledev.example"), started(screen).getData());
        screen.tap("Rate the App");
        // With no app able to take the market intent, Rate the App starts nothing.
        assertNull(started(screen));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galvorio.thekingscup"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        // Registering a resolver for the market URI lets Rate the App start it.
        shadowOf(screen.activity.getPackageManager()).addResolveInfoForIntent(market, store);
        screen.tap("Rate the App");
        assertEquals(market.getData(), started(screen).getData());
        screen.tap("Feedback");
        assertEquals("Support Us - Feedback", screen.texts().get(0));
        screen.tap("Back");
        screen.tap("Back");
        assertEquals(MENU, screen.texts());
        // Rating once ends the reminder. Four more launches reach its fourth-start turn and still
        // show only the menu.
        for (int start = 1; start <= 4; start++) {
            assertEquals("rated: no reminder", MENU, launch().texts());
        }
    }

    @Test
    public void paidRemoveAdsTakesTheBannerAway() {
        // This stub approves only the remove_ads product.
        InAppBilling.store = (activity, productId) -> productId.equals("remove_ads");
        Screen screen = menu();
        screen.tap("Support Us");
        screen.tap("Remove Ads");
        assertEquals(Arrays.asList("Ads have successfully been removed.", "OK"), screen.texts());
        screen.tap("OK");
        // Idling the main looper for five seconds runs posted, delayed work before the checks.
        shadowOf(screen.activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The menu loses its remove-ads item and no AdView remains. A relaunch keeps it that way.
        assertEquals(MENU.subList(0, 4), screen.texts());
        assertTrue(screen.views(AdView.class).isEmpty());
        screen = launch();
        assertEquals(MENU.subList(0, 4), screen.texts());
        assertTrue(screen.views(AdView.class).isEmpty());
        screen.tap("Support Us");
        // Support Us drops Remove Ads. Twitter is absent because no Twitter package is installed
        // in this test.
        assertEquals(Arrays.asList("Support Us", "Feedback", "Rate the App", "Facebook", "Website", "Back"), screen.texts());
    }

    @Test
    public void rateReminderComesEveryFourthStartUntilNever() {
        // menu() accepts the terms on the first start, so the loop counts starts after it.
        menu();
        for (int start = 1; start <= 12; start++) {
            Screen screen = launch();
            List<String> texts = screen.texts();
            // The reminder shows on the 4th and 8th starts. Remind Me Later lets it return; Never
            // Remind Me stops it, so the 12th start shows none.
            if (start == 4 || start == 8) {
                assertEquals(Arrays.asList("Love " + appName + " 1.0?\nPlease let us know what you think by rating the app!",
                        "Rate", "Remind Me Later", "Never Remind Me"), texts);
                screen.tap(start == 4 ? "Remind Me Later" : "Never Remind Me");
            }
            assertEquals(MENU, screen.texts());
        }
    }

    @Test
    public void hardwareBackOnEveryPage() {
        Screen screen = menu();
        screen.tap("Options");
        // Red cycles to Blue. The final relaunch checks that this was saved.
        screen.tap("Red");
        screen.tap("Card Rules");
        screen.tap(rule(1));
        // Back from a rule page returns to card rules, and back from there returns to options.
        screen.back();
        assertEquals("Card Rules", screen.texts().get(0));
        screen.back();
        assertEquals("Blue", screen.texts().get(2));
        screen.back();
        assertEquals(MENU, screen.texts());
        screen.tap("Play");
        screen.tap("Add Player");
        // Back from player setup returns to the menu.
        screen.back();
        assertEquals(MENU, screen.texts());
        screen.tap("Play");
        assertTrue(screen.shows("Player 1"));
        screen.tap("Play");
        // Three taps under Drag selection bring up the hint that OK closes.
        screen.tap(screen.images(R.drawable.back_of_card_blue).get(51));
        screen.tap(screen.images(R.drawable.back_of_card_blue).get(50));
        screen.tap(screen.images(R.drawable.back_of_card_blue).get(49));
        screen.tap("OK");
        screen.back();
        assertEquals("Are you sure you want to exit this game?", screen.texts().get(0));
        screen.tap("Yes");
        screen.tap("How To Play");
        screen.back();
        screen.tap("Support Us");
        screen.tap("Feedback");
        screen.back();
        screen.back();
        assertEquals(MENU, screen.texts());
        // Back on the menu finishes the activity.
        screen.back();
        assertTrue(screen.activity.isFinishing());
        screen = launch();
        screen.tap("Options");
        assertEquals("Blue", screen.texts().get(2));
    }

    @Test
    public void adBannerShowsAtTheBottomButNotOnTermsOrRuleList() {
        Screen screen = launch();
        AdView banner = screen.anywhere(AdView.class).get(0);
        // The banner view exists under the terms page but is not shown until the terms are
        // accepted.
        assertFalse(banner.isShown());
        screen.tap("I Understand");
        assertEquals(Arrays.asList(banner), screen.views(AdView.class));
        Rect strip = new Rect();
        banner.getGlobalVisibleRect(strip);
        // The banner is a 50 px strip across the full 320 px width, from y 420 to 470.
        assertEquals(new Rect(0, 420, 320, 470), strip);
        screen.tap("Options");
        screen.tap("Card Rules");
        // The card rules list hides the banner, and a single rule page shows it again.
        assertTrue(screen.views(AdView.class).isEmpty());
        screen.tap(rule(1));
        assertEquals(Arrays.asList(banner), screen.views(AdView.class));
        screen.tap("Back");
        assertTrue(screen.views(AdView.class).isEmpty());
        screen.tap("Back");
        assertEquals(Arrays.asList(banner), screen.views(AdView.class));
    }
}
