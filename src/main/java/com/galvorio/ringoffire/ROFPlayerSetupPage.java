/*
 * Lets the user build the list of players in an editable two-column table and then either start a
 * game or go back. The players list given to setPlayers is shared with the caller, and row i of
 * playerTable always stands for players.get(i); adding and deleting change both together to keep
 * that pairing. setPlayers must be called before loadPage, and setOptions before play, because
 * loadPage walks the list and play passes the options on. Names typed into the table reach the
 * player objects only when play or back copies them over and saves.
 */
package com.galvorio.ringoffire;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.framework.WGAButton;
import com.galvorio.framework.WGAControlContainer;
import com.galvorio.framework.WGAMessageBox;
import com.galvorio.framework.WGAMethod;
import com.galvorio.framework.WGATable;
import com.galvorio.framework.WGATableCell;

import java.util.ArrayList;

/**
 * @class   ROFPlayerSetupPage
 * @preconditions none.
 * @postconditions none.
 * @generalUse This is the page to set up the players.
 */
public class ROFPlayerSetupPage extends WGAAbstractPage {
    ArrayList<ROFPlayer> players;
    WGATable playerTable;
    ROFOptions options;
    public void setPlayers(ArrayList<ROFPlayer> players) {
        this.players = players;
    }

    public void setOptions(ROFOptions options) {
        this.options = options;
    }

    @Override
    protected void loadPage() {
        // One row per existing player; column 1 gets the text "Delete" so each row shows its
        // delete button. This relies on buildPlayerTable having already created playerTable.
        for(ROFPlayer thePlayer : players){
            playerTable.addValue(thePlayer.getName());
            playerTable.addValueToColumn("Delete", 1);
        }
    }
    /***
     * This builds the window containing the player table and the buttons.
     */
    @Override
    protected void buildPage() {
        buildPlayerSetupContainer();
        buildButtonContainer();
    }

    private void buildPlayerSetupContainer() {
        final WGAControlContainer addPlayerContainer = addControlContainer(
                WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        addPlayerContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.RIGHT);
        addPlayerContainer.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_BOTTOM_RIGHT);
        addPlayerContainer.setTitle("Player Setup");
        final WGAButton addPlayerButton = addPlayerContainer.addButton("Add Player");
        addPlayerButton.addOnClickCallbackMethod(createMethod("addPlayerCallback"));

        final WGAControlContainer playerTableContainer = addControlContainer();
        playerTableContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.ALTERNATE_LEFT_RIGHT);
        playerTableContainer.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_BOTTOM_RIGHT);

        final WGAButton playButton = playerTableContainer.addButton("Play");
        playButton.setBackgroundImage(R.drawable.button_small);
        playButton.addOnClickCallbackMethod(createMethod("playButtonCallback"));

        buildPlayerTable(playerTableContainer);

    }

    private void buildPlayerTable(WGAControlContainer playerTableContainer) {
        // Column 0 holds the editable name and column 1 the delete button; cellClickMethod tells
        // them apart by column type.
        playerTable = playerTableContainer.addTable(2);
        playerTable.setCellClickMethod(new WGAMethod(this, "cellClickMethod"));
        playerTable.setHeaderForColumn("Player Name", 0);
        playerTable.setColumnTypeForColumn(WGATable.TypesOfColumn.TEXT_FIELD, 0);
        playerTable.setColumnTypeForColumn(WGATable.TypesOfColumn.BUTTON, 1);

        playerTable.setFillArea(true);
    }

    private void buildButtonContainer() {
        final WGAControlContainer buttonContainer = addControlContainer(
                WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        final WGAButton backButton = buttonContainer.addButton("Back");
        backButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));

        // The hardware back key goes through back() just like the Back button, so names are saved
        // either way.
        setHardwareBackButtonCallbackMethod(createMethod("back"));
    }

    /***
     * This is called when the user hits the add button.
     */
    private void addPlayer() {
        // The default name is numbered from the current count: with 2 players the new one is
        // "Player 3". After a deletion the number can match a name already in the list.
        final int playerCount = players.size();
        final String playerName = "Player " + (playerCount + 1);
        final ROFPlayer thePlayer = new ROFPlayer();
        thePlayer.setName(playerName);
        players.add(thePlayer);

        playerTable.addValue(playerName);
        playerTable.addValueToColumn("Delete", 1);
    }

    public void cellClickMethod(WGATableCell theCell){
        // Only clicks in the button column delete anything. The same row index is removed from
        // both the list and the table so the pairing stays intact.
        if(theCell.getColumnType() == WGATable.TypesOfColumn.BUTTON){
            final int rowIndex = theCell.getRow();
            players.remove(rowIndex);
            playerTable.removeRow(rowIndex);
        }
    }

    /***
     * Replaces the player names with those in the text fields.
     */
    private void replacePlayerNamesWithTableNames(){
        // Names are read in row order and assigned by index, which assumes the table and the list
        // have the same order and length.
        final ArrayList<String> playerNames = playerTable.getValuesForColumn(0);
        for (int i = 0; i < players.size(); i++) {
            final ROFPlayer thePlayer = players.get(i);
            thePlayer.setName(playerNames.get(i));
        }
    }

    /***
     * This is called when the user triggers the add player button.
     * @param addPlayerButton the add player button.
     */
    public void addPlayerCallback(WGAButton addPlayerButton){
        addPlayer();
    }

    /***
     * A callback that is triggered when the play button is hit.
     * @param playButton the button labeled play.
     */
    public void playButtonCallback(WGAButton playButton){
        // With no players a message box is shown and the page stays open. Otherwise this page is
        // replaced by the game page, which shares the same players and options objects.
        if (players.size() > 0) {
            replacePlayerNamesWithTableNames();
            ROFUtils.savePlayers(getGlobal(), players);
            final ROFGamePage gamePage = new ROFGamePage();
            gamePage.setPlayers(players);
            gamePage.setOptions(options);
            replaceSelf(gamePage);
        } else {
            final WGAMessageBox messageBox = createMessageBox("You must have at least one player.");
            messageBox.addButton("OK");
            messageBox.display();
        }
    }

    public void backButtonCallback(WGAButton backButton) {
        back();
    }

    public void back() {
        // Edited names are copied and saved before closing, so they persist even when no game is
        // started.
        replacePlayerNamesWithTableNames();
        ROFUtils.savePlayers(getGlobal(), players);
        closeSelf();
    }
}
