/*
 * Checks the logic under both games directly, through a WGAGlobal built on a started MainActivity,
 * without going through the screens. Players, options, rules and the rule set are saved with one
 * game's utils and read with the other's, so both games must share file formats. Other tests cover
 * rank names both ways, a full deck, the overlap test for rotated cards, fill-area placement in a
 * control container, and table column alignment.
 */
package com.galvorio;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvorio.framework.WGAAbstractControl;
import com.galvorio.framework.WGAAesthetics;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAControlContainer.TypesOfControlPlacement;
import com.galvorio.framework.WGAGlobal;
import com.galvorio.framework.WGAImage;
import com.galvorio.framework.WGATable;
import com.galvorio.framework.WGATableCell;
import com.galvorio.framework.WGAUtils;
import com.galvorio.ringoffire.ROFCard;
import com.galvorio.ringoffire.ROFOptions;
import com.galvorio.ringoffire.ROFPlayer;
import com.galvorio.ringoffire.ROFRule;
import com.galvorio.ringoffire.ROFRuleSet;
import com.galvorio.ringoffire.ROFUtils;
import com.galvorio.thekingscup.MainActivity;
import com.galvorio.thekingscup.R;
import com.galvorio.thekingscup.TKCCard;
import com.galvorio.thekingscup.TKCDeck;
import com.galvorio.thekingscup.TKCOptions;
import com.galvorio.thekingscup.TKCPlayer;
import com.galvorio.thekingscup.TKCRule;
import com.galvorio.thekingscup.TKCRuleSet;
import com.galvorio.thekingscup.TKCUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the games: the files that keep players, options and rules, rank names, the deck,
 * the overlap test that picks a dragged card, and the container and table layouts that pages use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    private WGAGlobal global;

    @Before
    public void launch() {
        // setup runs the activity through create, start and resume. The test then builds its own
        // WGAGlobal on that activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        global = new WGAGlobal(activity, "TheKingsCup", "1.0", "ad");
    }

    @Test
    public void playersAreSavedAndReadBackWithoutBlankNames() {
        ArrayList<TKCPlayer> players = new ArrayList<>();
        // The blank name is dropped on reading, so three saved players read back as Ann and Bob.
        for (String name : new String[] {"Ann", " ", "Bob"}) {
            TKCPlayer player = new TKCPlayer();
            player.setName(name);
            players.add(player);
        }
        TKCUtils.savePlayers(global, players);
        ArrayList<ROFPlayer> read = new ArrayList<>();
        ROFUtils.populatePlayers(global, read);
        assertEquals(2, read.size());
        assertEquals("Bob", read.get(1).getName());
        // Saving with ROF and reading with TKC checks that the format works in both directions.
        ROFUtils.savePlayers(global, read);
        ArrayList<TKCPlayer> readAgain = new ArrayList<>();
        TKCUtils.populatePlayers(global, readAgain);
        assertEquals("Ann", readAgain.get(0).getName());
        assertEquals(2, readAgain.size());
    }

    @Test
    public void optionsAreSavedAndReadBackWithDefaultsForTheRest() {
        TKCOptions options = new TKCOptions(global);
        TKCUtils.populateOptions(global, options);
        // With nothing saved yet, the defaults are Drag selection and a red back.
        assertEquals(TKCOptions.TypesOfCardSelection.DRAG, options.getCardSelection());
        assertFalse(options.isCardColourBlue());
        options.setCardSelection(TKCOptions.TypesOfCardSelection.DRAG_OR_TAP);
        options.setCardColourBlue(true);
        TKCUtils.saveOptions(global, options);

        ROFOptions read = new ROFOptions(global);
        ROFUtils.populateOptions(global, read);
        assertEquals(ROFOptions.TypesOfCardSelection.DRAG_OR_TAP, read.getCardSelection());
        // The blue flag read by ROFOptions maps to the blue card-back drawable.
        assertEquals(R.drawable.back_of_card_blue, read.getCardBackImageResource());
        read.setCardSelection(ROFOptions.TypesOfCardSelection.TAP);
        read.setCardColourBlue(false);
        ROFUtils.saveOptions(global, read);
        TKCUtils.populateOptions(global, options);
        assertEquals(TKCOptions.TypesOfCardSelection.TAP, options.getCardSelection());
        assertEquals(R.drawable.back_of_card_red, options.getCardBackImageResource());
    }

    @Test
    public void userRulesAndTheRuleSetAreSavedAndReadBack() {
        ArrayList<TKCRule> rules = TKCUtils.getRulesFromFile(global);
        // The rule file holds 15 rules at first, so the user rule added next lands at index 15.
        assertEquals(15, rules.size());
        TKCRule shots = new TKCRule(0);
        shots.setName("Shots");
        shots.setDescription("Everyone takes a shot.");
        shots.setUserCreated(true);
        rules.add(shots);
        TKCUtils.saveRules(global, rules);

        TKCRuleSet ruleSet = new TKCRuleSet(global);
        assertEquals("Waterfall", ruleSet.getRule(1).getName());
        // The rank given to the rule decides where setRule places it, here rank 5.
        shots.setCardRank(5);
        ruleSet.setRule(shots);
        TKCUtils.saveRuleSet(global, ruleSet);

        ROFRuleSet read = new ROFRuleSet(global);
        assertEquals("Shots", read.getRule(5).getName());
        assertEquals("Everyone takes a shot.", read.getRule(5).getDescription());
        assertTrue(read.getRule(5).isUserCreated());
        // Ranks that were not changed keep their defaults.
        assertEquals("Chicks", read.getRule(6).getName());
        assertEquals("Pour!", read.getRule(13).getName());

        ArrayList<ROFRule> readRules = ROFUtils.getRulesFromFile(global);
        // Removing the user rule at index 15 and saving makes rank 5 fall back to the default Guys
        // in both games.
        readRules.remove(15);
        ROFUtils.saveRules(global, readRules);
        assertEquals(15, ROFUtils.getRulesFromFile(global).size());
        assertEquals("Guys", new TKCRuleSet(global).getRule(5).getName());
        assertEquals("Guys", new ROFRuleSet(global).getRule(5).getName());
    }

    @Test
    public void rankNamesGoBothWays() {
        for (int rank = 1; rank <= 13; rank++) {
            // Rank names are read back regardless of case: upper case for TKC, lower case for ROF.
            assertEquals(rank, TKCUtils.getRankFromName(TKCUtils.getRankName(rank).toUpperCase()));
            assertEquals(rank, ROFUtils.getRankFromName(ROFUtils.getRankName(rank).toLowerCase()));
        }
        assertEquals("Queen of Diamonds", new TKCCard(12, TKCCard.TypesOfSuit.DIAMONDS).getCardDisplayName());
        assertEquals(R.drawable.ten_clubs, new ROFCard(10, ROFCard.TypesOfSuit.CLUBS).getCardImageResource(global));
        // Ranks 14 and 0, an unknown name and null each throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> TKCUtils.getRankName(14));
        assertThrows(RuntimeException.class, () -> ROFUtils.getRankName(0));
        assertThrows(RuntimeException.class, () -> TKCUtils.getRankFromName("Joker"));
        assertThrows(RuntimeException.class, () -> ROFUtils.getRankFromName(null));
    }

    @Test
    public void deckDealsEachCardOnce() {
        TKCDeck deck = new TKCDeck();
        Set<String> dealt = new HashSet<>();
        for (int card = 0; card < 52; card++) {
            assertFalse(deck.isEmpty());
            // Set.add returns false on a duplicate, so each of the 52 display names must be new.
            assertTrue(dealt.add(deck.pickCard(global).getCardDisplayName()));
        }
        assertTrue(deck.isEmpty());
    }

    /**
     * Builds a red-backed card image. The position is its centre, which edge below also assumes.
     */
    private WGAImage card(int x, int y, float rotation) {
        WGAImage card = new WGAImage(global);
        card.setValue("" + R.drawable.back_of_card_red);
        card.setRotation(rotation);
        card.setPosition(new Point(x, y));
        return card;
    }

    @Test
    public void cardsIntersectWhenTheirEdgesCross() {
        // cards are 104 x 146 on this 320 px wide screen
        WGAImage card = card(100, 100, 0);
        // Cards are 104 wide. Centres 50 apart in x overlap; centres 140 apart in y overlap, since
        // that is under 146.
        assertTrue(WGAUtils.isControlsIntersecting(card, card(150, 100, 0)));
        assertTrue(WGAUtils.isControlsIntersecting(card, card(100, 240, 0)));
        // Centres 150 apart in y and 110 apart in x are past 146 and 104, so these do not overlap.
        assertFalse(WGAUtils.isControlsIntersecting(card, card(100, 250, 0)));
        assertFalse(WGAUtils.isControlsIntersecting(card, card(210, 100, 0)));
        // Rotating one card by 45 degrees widens its reach, so 110 apart now overlaps. Two cards
        // turned 90 degrees are 146 wide, so 140 apart overlaps.
        assertTrue(WGAUtils.isControlsIntersecting(card, card(210, 100, 45)));
        assertTrue(WGAUtils.isControlsIntersecting(card(100, 100, 90), card(240, 100, 90)));
    }

    private WGAControlContainer container(TypesOfControlPlacement placement) {
        FrameLayout page = new FrameLayout(global.getActivity());
        // A 320 x 400 frame gives the container a known area, which it fills at 100 percent
        // height.
        global.getActivity().addContentView(page, new FrameLayout.LayoutParams(320, 400));
        WGAControlContainer container = new WGAControlContainer(global, page);
        container.setHeightPercentage(100);
        container.setControlPlacement(placement);
        return container;
    }

    private static float edge(WGAAbstractControl control, int side) {
        // side -1 gives the top edge and +1 the bottom edge: centre y minus or plus half the
        // height.
        return control.getPosition().y + side * control.getSize().height / 2.0f;
    }

    @Test
    public void aFillAreaControlStopsAPaddingShortOfTheNextControl() {
        int padding = WGAAesthetics.getPaddingAmount(global);
        // For every placement, a fill-area text grows until it stops one padding short of the Back
        // button, within 1 px.
        for (TypesOfControlPlacement placement : TypesOfControlPlacement.values()) {
            WGAControlContainer container = container(placement);
            WGAAbstractControl text = container.addTextArea();
            text.setFillArea(true);
            WGAAbstractControl button = container.addButton("Back");
            container.drawContainer();
            // FROM_BOTTOM_RIGHT stacks controls upward, so there the button sits above the text.
            float gap = placement == TypesOfControlPlacement.FROM_BOTTOM_RIGHT
                    ? edge(text, -1) - edge(button, 1) : edge(button, -1) - edge(text, 1);
            assertEquals(placement.toString(), padding, gap, 1);
        }
    }

    @Test
    public void tableCellsStayUnderTheirColumns() {
        WGATable table = container(TypesOfControlPlacement.EVEN).addTable(2);
        table.addValueToColumn("Delete", 1);
        table.addValue("Ann");
        table.addValueToColumn("Delete", 1);
        // idle runs posted layout work, so the cells have positions.
        shadowOf(getMainLooper()).idle();
        View view = table.getView();
        // Half the table width, rounded. For example, 300 px gives 150.
        int columnWidth = Math.round(table.getSize().width / 2.0f);
        // The row container sits two levels below the table's view.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        for (int row = 0; row < 2; row++) {
            ViewGroup cells = (ViewGroup) rows.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                WGATableCell cell = (WGATableCell) cells.getChildAt(i);
                // Each cell must start at its column index times the column width, so a Delete in
                // column 1 starts at columnWidth.
                assertEquals(cell.getValue(), cell.getColumn() * columnWidth, cell.getLeft());
            }
        }
    }
}
