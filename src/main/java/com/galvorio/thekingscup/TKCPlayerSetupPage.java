package com.galvorio.thekingscup;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAMessageBox;
import com.galvorio.framework.WGAMethod;
import com.galvorio.framework.WGATable;
import com.galvorio.framework.WGATableCell;

import java.util.ArrayList;

/**
 * Page that edits the player list. Row i of the table always stands for players.get(i). Names
 * typed into the table are only copied into the players on Play or Back.
 */
public class TKCPlayerSetupPage extends WGAAbstractPage {

    WGATable playerTable;
    TKCOptions options;
    /**
     * Must be set before the page loads, because loadPage iterates it.
     */
    ArrayList<TKCPlayer> players;

    // Set Methods

    public void setPlayers(ArrayList<TKCPlayer> players) {
        this.players = players;
    }

    public void setOptions(TKCOptions options) {
        this.options = options;
    }

    //
    // Methods to set up the page.
    //

    protected void loadPage() {
        // Each player becomes one row: the name in column 0 and the text "Delete" in button column
        // 1.
        for (TKCPlayer thePlayer : players) {
            // Populate the table.
            playerTable.addValue(thePlayer.getName());
            // Put a delete button in each cell in the table.
            playerTable.addValueToColumn("Delete", 1);
        }
    }

    protected void buildPage() {
        buildPlayerSetupContainer();
        buildButtonContainer();
    }

    private void buildPlayerSetupContainer() {
        // Player setup container.
        WGAControlContainer addPlayerContainer = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        addPlayerContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.RIGHT);
        addPlayerContainer.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_BOTTOM_RIGHT);
        addPlayerContainer.setTitle("Player Setup");

        // Add player button.
        WGAButton addPlayerButton = addPlayerContainer.addButton("Add Player");
        addPlayerButton.addOnClickCallbackMethod(createMethod("addPlayerCallback"));

        // Player table container.
        WGAControlContainer playerTableContainer = addControlContainer();
        playerTableContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.ALTERNATE_LEFT_RIGHT);
        playerTableContainer.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_BOTTOM_RIGHT);

        // Play button.
        WGAButton playButton = playerTableContainer.addButton("Play");
        playButton.setBackgroundImage(R.drawable.button_small);
        playButton.addOnClickCallbackMethod(createMethod("playButtonCallback"));

        // Build the player table.
        buildPlayerTable(playerTableContainer);
    }

    private void buildPlayerTable(WGAControlContainer playerTableContainer) {
        playerTable = playerTableContainer.addTable(2);
        // Set what to do when a cell is clicked.
        playerTable.setCellClickMethod(new WGAMethod(this, "cellClickMethod"));
        // Set the column headings.
        playerTable.setHeaderForColumn("Player Name", 0);
        // Column 0 holds the editable names. Only clicks on button column 1 are acted on in
        // cellClickMethod.
        playerTable.setColumnTypeForColumn(WGATable.TypesOfColumn.TEXT_FIELD, 0);
        playerTable.setColumnTypeForColumn(WGATable.TypesOfColumn.BUTTON, 1);
        // Make the table fill the whole screen.
        playerTable.setFillArea(true);
    }

    private void buildButtonContainer() {
        // Button container.
        WGAControlContainer buttonControls = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        // Back button.
        WGAButton theButton = buttonControls.addButton("Back");
        theButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
        setHardwareBackButtonCallbackMethod(createMethod("back"));
    }

    private void addPlayer() {
        // Add a player to the table.
        int playerCount = players.size();
        // The default name comes from the current count, so with 2 players the new one is "Player
        // 3". After a deletion, a name can repeat an existing one.
        String playerName = "Player " + (playerCount + 1);

        // Create a new player.
        TKCPlayer thePlayer = new TKCPlayer();
        thePlayer.setName(playerName);

        // Add the player to the array list.
        players.add(thePlayer);

        // Add the player to the table.
        playerTable.addValue(playerName);
        playerTable.addValueToColumn("Delete", 1);
    }

    public void cellClickMethod(WGATableCell theCell) {
        if (theCell.getColumnType() == WGATable.TypesOfColumn.BUTTON) {
            // Remove a player.
            int rowIndex = theCell.getRow();
            // Removing by the same index from both the list and the table keeps rows aligned with
            // players.
            players.remove(rowIndex);
            playerTable.removeRow(rowIndex);
        }
    }

    // Replace the player names with the ones in the table.
    private void replacePlayerNamesWithTableNames() {
        // Relies on column 0 having one value per player, in the same order as players.
        ArrayList<String> playerNames = playerTable.getValuesForColumn(0);
        for (int i = 0; i < players.size(); i++) {
            TKCPlayer thePlayer = players.get(i);
            thePlayer.setName(playerNames.get(i));
        }
    }

    public void addPlayerCallback(WGAButton theButton) {
        addPlayer();
    }

    /**
     * Table names are copied in before saving so typed edits are kept. An empty list only shows a
     * message and stays on this page.
     */
    public void playButtonCallback(WGAButton theButton) {
        // If there are less than one player do not proceed.
        if (players.size() > 0) {
            // Replace the player names with the ones in the table.
            replacePlayerNamesWithTableNames();
            // Save the players.
            TKCUtils.savePlayers(getGlobal(), players);
            // Set the details of the next page.
            TKCGamePage aPage = new TKCGamePage();
            aPage.setPlayers(players);
            aPage.setOptions(options);
            replaceSelf(aPage);
        } else {
            WGAMessageBox aMessageBox = createMessageBox("You must have at least one player.");
            aMessageBox.addButton("OK");
            aMessageBox.display();
        }
    }

    public void backButtonCallback(WGAButton theButton) {
        back();
    }

    /*
     * Action to be done when the back button is clicked.
     */
    public void back() {
        // Replace the player names with the ones in the table.
        replacePlayerNamesWithTableNames();
        // Save the players.
        TKCUtils.savePlayers(getGlobal(), players);
        // We inform whoever called this page that it has ended.
        closeSelf();
    }
}
