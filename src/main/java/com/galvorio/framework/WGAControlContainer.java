/*
 * Lays out a vertical or horizontal run of controls inside a region of a page's FrameLayout, with
 * an optional banner title above them, and can slide or scale the controls into place. The add
 * methods append each control to the controls list and attach its view to the shared layout.
 * drawContainer then places the title, computes each control's centre point, and finally stretches
 * fill-area controls into the gaps left by their neighbours. performLoadAnimation must run after
 * drawContainer, because it snapshots the laid-out positions and sizes as the animation targets
 * before moving the controls to their start points. reBuildContainer replays the whole sequence
 * through a stored build callback.
 */
package com.galvorio.framework;

import android.graphics.Point;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.galvorio.ringoffire.R;

import java.util.ArrayList;

public class WGAControlContainer {

    // Enumeration to hold the different types of animation.
    public enum TypesOfControlAnimation {
        /**
         * Only the edge and ALTERNATE types move a control's start point, and ZOOM only enlarges
         * it. PULSE, DOUBLE_PULSE and DOUBLE_NUDGE_LEFT act through their extra stages instead.
         */
        NO_ANIMATION, TOP, LEFT, RIGHT, BOTTOM, ALTERNATE_LEFT_RIGHT, ALTERNATE_TOP_BOTTOM, ALTERNATE_ALL_SIDES,
        ZOOM, PULSE, DOUBLE_PULSE, DOUBLE_NUDGE_LEFT
    }

    // Enumeration to hold the different types of control placement.
    public enum TypesOfControlPlacement {
        /**
         * EVEN spreads controls over the whole run at equal gaps, while the two FROM types pack
         * them from one edge with padding between them.
         */
        EVEN, FROM_TOP_LEFT, FROM_BOTTOM_RIGHT
    }

    // Enumeration to hold the different types of control direction.
    public enum TypesOfControlDirection {
        /**
         * The axis along which controls are spread; the other axis holds them all at
         * controlTopLeftPercent.
         */
        VERTICAL, HORIZONTAL
    }

    // Enumeration to hold the types of Control Container.
    public enum TypesOfControlContainer {
        /**
         * BUTTON_CONTAINER sizes itself to one row of buttons, and DUMMY_CONTAINER gets zero
         * height and is never drawn.
         */
        STANDARD_CONTAINER, BUTTON_CONTAINER, DUMMY_CONTAINER
    }

    // Container details.
    private TypesOfControlContainer containerType;
    private TypesOfControlDirection controlDirection;
    private TypesOfControlPlacement controlPlacement;
    private FrameLayout pageViewGroup;
    private int containerXPosition;
    private int containerYPosition;
    private int containerWidth;
    private int containerHeight;
    /**
     * Height as a percentage of containerHeight; getActualContainerHeight turns it into pixels, so
     * it stays 0 until a percentage is set.
     */
    private float containerHeightPercentage;
    /**
     * Only records that some percentage, even 0, was given; it is read back through
     * isHeightPercentageSet.
     */
    private boolean isHeightPercentageSet;
    private WGAGlobal global;

    // Animation details.
    private TypesOfControlAnimation loadAnimation;
    private long animationIntervalTime;

    // Build method details.
    private WGAMethod buildMethod;
    private boolean isBuildMethodSet;

    // Control details.
    private ArrayList<WGAAbstractControl> controls;
    /**
     * A cursor shared by the X and Y position helpers for the FROM placements, holding the near
     * edge for the next control. initNextControlPosition resets it before each layout pass.
     */
    private int nextControlPos;
    /**
     * Where controls sit across the run axis: X for vertical runs, and Y within the control area
     * for horizontal runs. The default of 50 centres them.
     */
    private float controlTopLeftPercent;

    // Title details.
    private WGALabel title;
    private boolean isTitleSet;

    /**
     * Width and height are read from the layout's LayoutParams, so those must be set before
     * construction. The title label is attached at once but stays hidden until setTitle.
     */
    public WGAControlContainer(WGAGlobal passedGlobal, FrameLayout pageViewGroup) {
        global = passedGlobal;

        this.pageViewGroup = pageViewGroup;
        containerType = TypesOfControlContainer.STANDARD_CONTAINER;
        controlDirection = TypesOfControlDirection.VERTICAL;
        controlPlacement = TypesOfControlPlacement.EVEN;
        buildMethod = null;
        isBuildMethodSet = false;
        containerXPosition = 0;
        containerYPosition = 0;
        containerWidth = pageViewGroup.getLayoutParams().width;
        containerHeight = pageViewGroup.getLayoutParams().height;
        containerHeightPercentage = 0;
        isHeightPercentageSet = false;
        loadAnimation = TypesOfControlAnimation.NO_ANIMATION;
        animationIntervalTime = 0;
        controls = new ArrayList<WGAAbstractControl>();

        isTitleSet = false;
        title = new WGALabel(passedGlobal);
        title.setVisible(false);
        this.pageViewGroup.addView(title.getView());

        controlTopLeftPercent = 50;
    }

    public void setLoadAnimation(TypesOfControlAnimation theAnimation) {
        loadAnimation = theAnimation;
    }

    public void setControlDirection(TypesOfControlDirection theDirection) {
        controlDirection = theDirection;
    }

    public void setControlPlacement(TypesOfControlPlacement thePlacement) {
        controlPlacement = thePlacement;
    }

    public WGAButton addButton(String buttonText) {
        WGAButton theButton = new WGAButton(global);
        theButton.setValue(buttonText);
        addControl(theButton);
        return theButton;
    }

    public WGALabel addLabel(String labelText) {
        WGALabel theLabel = new WGALabel(global);
        addControl(theLabel);
        theLabel.setValue(labelText);
        return theLabel;
    }

    public WGATextArea addTextArea() {
        WGATextArea theTextArea = new WGATextArea(global);
        theTextArea.setNumberOfLines(WGAAesthetics.getTextAreaNumberOfLines());
        addControl(theTextArea);
        return theTextArea;
    }

    public WGATextField addTextField() {
        WGATextField theTextField = new WGATextField(global);
        addControl(theTextField);
        return theTextField;
    }

    public WGAImage addImage(int imageResource) {
        WGAImage theImage = new WGAImage(global);
        // The drawable id travels as its decimal string, so for example 42 is passed as "42".
        theImage.setValue("" + imageResource);
        addControl(theImage);
        return theImage;
    }

    public WGATable addTable(int columnCount) {
        WGATable theTable = new WGATable(global);
        theTable.setColumnCount(columnCount);
        addControl(theTable);
        return theTable;
    }

    public WGAPicker addPicker() {
        WGAPicker thePicker = new WGAPicker(global);
        addControl(thePicker);
        return thePicker;
    }

    /**
     * Every add method ends here, so list order is both layout order and animation order. Each
     * view goes straight into the page layout shared with other containers.
     */
    private void addControl(WGAAbstractControl theControl) {
        controls.add(theControl);
        pageViewGroup.addView(theControl.getView());
    }

    public void setTitle(String theTitle) {
        // The size is captured before the background and text change; on a repeat call it is
        // restored, so retitling keeps the earlier height.
        WGASize titleSize = new WGASize(title.getSize().width, title.getSize().height);
        title.setBackgroundImage(R.drawable.container_banner);
        title.setValue(theTitle);

        if (isTitleSet)
            title.setSize(titleSize);

        title.setVisible(true);
        isTitleSet = true;
        // The title height shrinks the control area, so a button container's height is recomputed
        // here.
        setHeightPercentage();
    }

    /**
     * The height is recomputed before the button defaults are applied. A button container forces
     * FROM_TOP_LEFT, HORIZONTAL and a BOTTOM slide, overriding earlier setter calls, so custom
     * settings must come after this call.
     */
    public void setContainerType(TypesOfControlContainer containerType) {
        this.containerType = containerType;
        setHeightPercentage();

        if (containerType == TypesOfControlContainer.BUTTON_CONTAINER) {
            setControlPlacement(TypesOfControlPlacement.FROM_TOP_LEFT);
            setControlDirection(TypesOfControlDirection.HORIZONTAL);
            setLoadAnimation(TypesOfControlAnimation.BOTTOM);
        }
    }

    /**
     * A button container's height fits one row: text size plus inner padding plus padding above
     * and below plus the title, divided by the screen height. Example: (40 + 20 + 2*10 + 0) / 800
     * gives 10 percent. A standard container keeps whatever percentage it already has.
     */
    public void setHeightPercentage() {
        if (containerType == TypesOfControlContainer.BUTTON_CONTAINER) {
            setHeightPercentage(100.0f * ((WGAAesthetics.getButtonTextSize(global)
                    + WGAAesthetics.getButtonInnerPaddingAmount(global) + 2.0f * WGAAesthetics.getPaddingAmount(global)
                    + getTitleHeight()) / global.getScreenSize().height));
        } else if (containerType == TypesOfControlContainer.DUMMY_CONTAINER) {
            setHeightPercentage(0);
        }
    }

    public void setHeightPercentage(float containerHeightPercentage) {
        this.containerHeightPercentage = containerHeightPercentage;
        isHeightPercentageSet = true;
    }

    public float getContainerHeightPercentage() {
        return containerHeightPercentage;
    }

    public boolean isHeightPercentageSet() {
        return isHeightPercentageSet;
    }

    /**
     * A dummy container draws nothing. Sizes come after positions because the fill-area stretching
     * reads the neighbours' final centres.
     */
    public void drawContainer() {
        if (containerType != TypesOfControlContainer.DUMMY_CONTAINER) {
            drawTitle();
            setControlPositions();
            setControlSizes();
        }
    }

    // Stretches fill-area controls to cover the gap between their neighbours (or the container edges).
    private void setControlSizes() {
        for (int controlCount = 0; controlCount < controls.size(); controlCount++) {
            WGAAbstractControl theControl = controls.get(controlCount);

            // Only the vertical extent of a fill-area control is recomputed; its width and X are
            // kept.
            if (theControl.isFillArea()) {
                WGAAbstractControl previousControl;
                float startPosition;

                // The first control starts at the cursor origin: for vertical EVEN or
                // FROM_TOP_LEFT runs that is the control area top plus padding.
                if (controlCount < 1) {
                    initNextControlPosition();
                    startPosition = nextControlPos;
                } else {
                    // Later controls start one padding beyond the previous control's edge: below
                    // its centre for downward placement, and above it for FROM_BOTTOM_RIGHT.
                    previousControl = controls.get(controlCount - 1);
                    startPosition = previousControl.getPosition().y;

                    if (controlPlacement == TypesOfControlPlacement.FROM_TOP_LEFT
                            || controlPlacement == TypesOfControlPlacement.EVEN) {

                        startPosition = startPosition + WGAAesthetics.getPaddingAmount(global)
                                + (previousControl.getSize().height / 2.0f);
                    } else {
                        startPosition = startPosition - WGAAesthetics.getPaddingAmount(global)
                                - (previousControl.getSize().height / 2.0f);
                    }
                }

                float endPosition = 0;
                // The last control runs to the container bottom, or up to the control area top for
                // FROM_BOTTOM_RIGHT. Other controls stop one padding short of the next control's
                // near edge.
                if (controlCount >= controls.size() - 1) {
                    if (controlPlacement == TypesOfControlPlacement.FROM_TOP_LEFT
                            || controlPlacement == TypesOfControlPlacement.EVEN) {
                        endPosition = endPosition + getBottomYPosition();
                    } else {
                        endPosition = endPosition + getControlAreaYPosition();
                    }
                } else {
                    WGAAbstractControl nextControl = controls.get(controlCount + 1);
                    endPosition = endPosition + nextControl.getPosition().y;

                    if (controlPlacement == TypesOfControlPlacement.FROM_TOP_LEFT
                            || controlPlacement == TypesOfControlPlacement.EVEN) {
                        endPosition = endPosition - WGAAesthetics.getPaddingAmount(global)
                                - (nextControl.getSize().height / 2.0f);
                    } else {
                        endPosition = endPosition + WGAAesthetics.getPaddingAmount(global)
                                + (nextControl.getSize().height / 2.0f);
                    }
                }

                float controlHeight;
                // The span is taken as a distance so that both directions give a positive height.
                // The centre is then put halfway from the smaller end. Example: start 110 and end
                // 400 give height 290 and centre y 255.
                if (endPosition > startPosition) {
                    controlHeight = endPosition - startPosition;
                } else {
                    controlHeight = startPosition - endPosition;
                }

                theControl.setSize(new WGASize(theControl.getSize().width, Math.round(controlHeight)));

                Point thePosition = new Point();
                thePosition.x = theControl.getPosition().x;

                if (endPosition > startPosition) {
                    thePosition.y = Math.round((controlHeight / 2) + startPosition);
                } else {
                    thePosition.y = Math.round((controlHeight / 2) + endPosition);
                }
                theControl.setPosition(thePosition);
            }
        }
    }

    private void setControlPositions() {
        // The cursor is reset once and then advanced by each control in turn, so list order
        // decides the packed positions.
        initNextControlPosition();
        int controlCount = 0;
        for (WGAAbstractControl theControl : controls) {
            setControlPosition(theControl, controlCount);
            controlCount = controlCount + 1;
        }
    }

    private void setControlPosition(WGAAbstractControl theControl, int controlCount) {
        Point controlPosition = new Point();

        controlPosition.x = getXPosForControl(theControl, controlCount);
        controlPosition.y = getYPosForControl(theControl, controlCount);

        theControl.setPosition(controlPosition);
    }

    /**
     * Vertical runs share one X; for example, width 600 at 50 percent puts it 300 past the
     * container's left edge. Horizontal EVEN places n controls at n+1 equal gaps, so 3 controls
     * across 600 sit at 150, 300 and 450. Only one of the X and Y helpers moves the cursor for a
     * given direction, because the other one takes its first branch.
     */
    private int getXPosForControl(WGAAbstractControl theControl, int controlCount) {
        int controlXPos = 0;

        if (controlDirection == TypesOfControlDirection.VERTICAL) {
            controlXPos = getXPosition();
            controlXPos = controlXPos + Math.round(containerWidth * (controlTopLeftPercent / 100));
        } else if (controlPlacement == TypesOfControlPlacement.EVEN) {
            controlXPos = getXPosition();
            controlXPos = controlXPos
                    + Math.round((controlCount + 1) * (containerWidth / ((float) controls.size() + 1)));
        } else if (controlPlacement == TypesOfControlPlacement.FROM_TOP_LEFT) {
            // The centre is half a width past the cursor; the cursor then moves past the control
            // plus padding. Example: cursor 10, width 100 and padding 10 give centre 60 and next
            // cursor 120.
            controlXPos = nextControlPos + Math.round(theControl.getSize().width / 2.0f);
            nextControlPos = nextControlPos + theControl.getSize().width + WGAAesthetics.getPaddingAmount(global);
        } else if (controlPlacement == TypesOfControlPlacement.FROM_BOTTOM_RIGHT) {
            // The run mirrors leftward: the cursor becomes this control's left edge minus padding.
            // Example: cursor 590, width 100 and padding 10 give centre 540 and next cursor 480.
            controlXPos = nextControlPos - Math.round(theControl.getSize().width / 2.0f);
            nextControlPos = controlXPos - WGAAesthetics.getPaddingAmount(global)
                    - Math.round(theControl.getSize().width / 2.0f);
        }

        return controlXPos;
    }

    /**
     * Horizontal runs share one Y inside the control area below the title. Vertical EVEN divides
     * the control area height into n+1 gaps, so an area from 100 with height 400 and 3 controls
     * gives Y values of 200, 300 and 400.
     */
    private int getYPosForControl(WGAAbstractControl theControl, int controlCount) {
        int controlYPos = 0;

        if (controlDirection == TypesOfControlDirection.HORIZONTAL) {
            controlYPos = getControlAreaYPosition();
            controlYPos = controlYPos + Math.round(getControlAreaHeight() * (controlTopLeftPercent / 100));
        } else if (controlPlacement == TypesOfControlPlacement.EVEN) {
            controlYPos = getControlAreaYPosition();
            controlYPos = controlYPos
                    + Math.round(((controlCount + 1) * (getControlAreaHeight() / ((float) controls.size() + 1))));
        } else if (controlPlacement == TypesOfControlPlacement.FROM_TOP_LEFT) {
            controlYPos = nextControlPos + Math.round(theControl.getSize().height / 2.0f);
            nextControlPos = nextControlPos + theControl.getSize().height + WGAAesthetics.getPaddingAmount(global);
        } else if (controlPlacement == TypesOfControlPlacement.FROM_BOTTOM_RIGHT) {
            controlYPos = nextControlPos - Math.round(theControl.getSize().height / 2.0f);
            nextControlPos = nextControlPos - theControl.getSize().height - WGAAesthetics.getPaddingAmount(global);
        }

        return controlYPos;
    }

    /**
     * Sets the cursor one padding inside the starting edge. For EVEN and FROM_TOP_LEFT that edge
     * is the control area top or the container's left edge. For FROM_BOTTOM_RIGHT it is the
     * container bottom or containerWidth, which ignores containerXPosition.
     */
    private void initNextControlPosition() {
        nextControlPos = 0;

        if (controlPlacement == TypesOfControlPlacement.FROM_TOP_LEFT
                || controlPlacement == TypesOfControlPlacement.EVEN) {
            if (controlDirection == TypesOfControlDirection.VERTICAL) {
                nextControlPos = getControlAreaYPosition() + WGAAesthetics.getPaddingAmount(global);
            } else {
                nextControlPos = getXPosition() + WGAAesthetics.getPaddingAmount(global);
            }
        } else {
            if (controlDirection == TypesOfControlDirection.VERTICAL) {
                nextControlPos = getBottomYPosition() - WGAAesthetics.getPaddingAmount(global);
            } else {
                nextControlPos = containerWidth - WGAAesthetics.getPaddingAmount(global);
            }
        }
    }

    /**
     * The space for controls is what remains of the container after the title.
     */
    private int getControlAreaHeight() {
        return (getActualContainerHeight() - getTitleHeight());
    }

    private int getControlAreaYPosition() {
        return (containerYPosition + getTitleHeight());
    }

    public void setYPosition(float theYPosition) {
        containerYPosition = Math.round(theYPosition);
    }

    private int getYPosition() {
        return containerYPosition;
    }

    private int getXPosition() {
        return containerXPosition;
    }

    public int getBottomYPosition() {
        return containerYPosition + getActualContainerHeight();
    }

    /**
     * The percentage is applied to the layout height taken at construction; for example, 35
     * percent of 1000 gives 350 pixels.
     */
    private int getActualContainerHeight() {
        return Math.round((containerHeight / 100.0f) * containerHeightPercentage);
    }

    /**
     * Centres the title horizontally with its top at the container's top, then widens it to the
     * full container width while keeping its height.
     */
    private void drawTitle() {
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        Point titlePosition = new Point();
        titlePosition.x = Math.round(containerWidth / 2.0f);
        titlePosition.y = getYPosition() + Math.round(title.getSize().height / 2.0f);
        title.setPosition(titlePosition);

        WGASize titleSize = new WGASize();
        titleSize.width = containerWidth;
        titleSize.height = title.getSize().height;
        title.setSize(titleSize);
    }

    /**
     * An unset title takes no space, so the control area starts at the container's top.
     */
    private int getTitleHeight() {
        return (isTitleSet ? title.getSize().height : 0);
    }

    /**
     * The layout is copied before the start positions overwrite the controls' positions and sizes;
     * those copies become the animation targets.
     */
    public void performLoadAnimation() {
        if (loadAnimation != TypesOfControlAnimation.NO_ANIMATION) {
            ArrayList<WGARenderData> controlRenderDatas = getControlRenderDatas();
            setAnimationStartPositions(loadAnimation);
            animateControls(loadAnimation, controlRenderDatas);
        }
    }

    private ArrayList<WGARenderData> getControlRenderDatas() {
        ArrayList<WGARenderData> controlRenderDatas = new ArrayList<WGARenderData>();

        for (WGAAbstractControl theControl : controls) {
            WGARenderData controlRenderData = new WGARenderData();

            Point position = new Point();
            position.x = theControl.getPosition().x;
            position.y = theControl.getPosition().y;
            controlRenderData.setPosition(position);

            controlRenderData.setSize(new WGASize(theControl.getSize().width, theControl.getSize().height));
            controlRenderData.setRotation(theControl.getRotation());

            controlRenderDatas.add(controlRenderData);
        }

        return controlRenderDatas;
    }

    /**
     * Each control is moved to its start point, enlarged if the animation is ZOOM, and hidden.
     */
    private void setAnimationStartPositions(TypesOfControlAnimation theAnimation) {
        for (int controlCount = 0; controlCount < controls.size(); controlCount++) {
            WGAAbstractControl theControl = controls.get(controlCount);
            theControl.setPosition(getAnimationStartPosition(theControl, theAnimation, controlCount));
            theControl.setSize(getAnimationStartSize(theControl, theAnimation));
            theControl.setVisible(false);
        }
    }

    /**
     * Edge slides start half a control beyond an edge, using y 0 for the top and the screen height
     * for the bottom. LEFT goes a full width out when a caption is set. Types not listed here,
     * such as ZOOM, start at the laid-out point.
     */
    private Point getAnimationStartPosition(WGAAbstractControl theControl, TypesOfControlAnimation theAnimation,
            int controlCount) {
        Point thePosition = new Point();
        thePosition.x = theControl.getPosition().x;
        thePosition.y = theControl.getPosition().y;

        if (theAnimation == TypesOfControlAnimation.TOP) {
            thePosition.y = 0 - Math.round(theControl.getSize().height / 2.0f);
        } else if (theAnimation == TypesOfControlAnimation.ALTERNATE_LEFT_RIGHT) {
            if (controlCount % 2 == 0) {
                thePosition.x = 0 - Math.round(theControl.getSize().width / 2.0f);
            } else {
                thePosition.x = containerWidth + Math.round(theControl.getSize().width / 2.0f);
            }
        } else if (theAnimation == TypesOfControlAnimation.LEFT) {
            if (theControl.isCaptionSet()) {
                thePosition.x = 0 - theControl.getSize().width;
            } else {
                thePosition.x = 0 - Math.round(theControl.getSize().width / 2.0f);
            }
        } else if (theAnimation == TypesOfControlAnimation.RIGHT) {
            thePosition.x = containerWidth + Math.round(theControl.getSize().width / 2.0f);
        } else if (theAnimation == TypesOfControlAnimation.BOTTOM) {
            thePosition.y = global.getScreenSize().height + Math.round(theControl.getSize().height / 2.0f);
        } else if (theAnimation == TypesOfControlAnimation.ALTERNATE_TOP_BOTTOM) {
            if (controlCount % 2 == 0) {
                thePosition.y = 0 - Math.round(theControl.getSize().height / 2.0f);
            } else {
                thePosition.y = global.getScreenSize().height + Math.round(theControl.getSize().height / 2.0f);
            }
        } else if (theAnimation == TypesOfControlAnimation.ALTERNATE_ALL_SIDES) {
            // The modulo checks run in order, so the sides do not simply cycle: indexes 0 to 7
            // give left, bottom, top, right, left, bottom, right, bottom.
            if (controlCount % 4 == 0) {
                thePosition.x = 0 - Math.round(theControl.getSize().width / 2.0f);
            } else if (controlCount % 3 == 0) {
                thePosition.x = containerWidth + Math.round(theControl.getSize().width / 2.0f);
            } else if (controlCount % 2 == 0) {
                thePosition.y = 0 - Math.round(theControl.getSize().height / 2.0f);
            } else {
                thePosition.y = global.getScreenSize().height + Math.round(theControl.getSize().height / 2.0f);
            }
        }

        return thePosition;
    }

    private WGASize getAnimationStartSize(WGAAbstractControl theControl, TypesOfControlAnimation theAnimation) {
        WGASize theSize = new WGASize(theControl.getSize().width, theControl.getSize().height);

        // ZOOM starts one and a half times larger, so 200x80 becomes 300x120 and then shrinks to
        // the target.
        if (theAnimation == TypesOfControlAnimation.ZOOM) {
            theSize.width = Math.round(theSize.width * 1.5f);
            theSize.height = Math.round(theSize.height * 1.5f);
        }

        return theSize;
    }

    /**
     * Each control gets its own list of stages. Only the first stage carries a delay, staggered by
     * index; with a 100 ms interval, the third control waits 200 ms. The render data is matched to
     * controls by index.
     */
    private void animateControls(TypesOfControlAnimation theAnimation, ArrayList<WGARenderData> controlRenderDatas) {
        for (int i = 0; i < controls.size(); i++) {
            WGAAbstractControl theControl = controls.get(i);
            WGARenderData controlRenderData = controlRenderDatas.get(i);
            ArrayList<WGAAnimationStage> animationStages = new ArrayList<WGAAnimationStage>();

            int animationStageCount = getAnimationStageCount(theAnimation);
            for (int stageCount = 0; stageCount < animationStageCount; stageCount++) {
                WGAAnimationStage animationStage = new WGAAnimationStage();

                if (stageCount == 0) {
                    animationStage.setStartDelay(animationIntervalTime * i);
                }

                animationStage.setPosition(getAnimationPosition(theControl, theAnimation, stageCount, controlRenderData));
                animationStage.setSize(getAnimationSize(theControl, theAnimation, stageCount, controlRenderData));
                animationStage.setDuration(getAnimationDuration(theAnimation));

                animationStages.add(animationStage);
            }

            theControl.animateControl(animationStages);
        }
    }

    /**
     * The initial 4 is always replaced: PULSE gets 2 stages, DOUBLE_PULSE and DOUBLE_NUDGE_LEFT
     * get 4, and every other type gets 1. Slides and ZOOM therefore reach their target in a single
     * stage.
     */
    public int getAnimationStageCount(TypesOfControlAnimation theAnimation) {
        int animationStageCount = 4;

        if (theAnimation == TypesOfControlAnimation.PULSE) {
            animationStageCount = 2;
        } else if (theAnimation == TypesOfControlAnimation.DOUBLE_PULSE
                || theAnimation == TypesOfControlAnimation.DOUBLE_NUDGE_LEFT) {
            animationStageCount = 4;
        } else {
            animationStageCount = 1;
        }

        return animationStageCount;
    }

    /**
     * Every stage aims at the snapshotted position, except the even DOUBLE_NUDGE_LEFT stages.
     * Those aim half a width left of the control's current X, which that type leaves unmoved, so
     * the stages go nudge, back, nudge, back.
     */
    private Point getAnimationPosition(WGAAbstractControl theControl, TypesOfControlAnimation theAnimation,
            int stageCount, WGARenderData finalRenderData) {
        Point thePosition = new Point();
        thePosition.x = finalRenderData.getPosition().x;
        thePosition.y = finalRenderData.getPosition().y;

        if (theAnimation == TypesOfControlAnimation.DOUBLE_NUDGE_LEFT && stageCount % 2 == 0) {
            thePosition.x = theControl.getPosition().x - Math.round(theControl.getSize().width / 2.0f);
        }

        return thePosition;
    }

    /**
     * Even stages of PULSE and DOUBLE_PULSE double the control's current size, and odd stages
     * return to the snapshot size. So PULSE grows once and shrinks back.
     */
    private WGASize getAnimationSize(WGAAbstractControl theControl, TypesOfControlAnimation theAnimation,
            int stageCount, WGARenderData finalRenderData) {
        WGASize theSize = new WGASize(finalRenderData.getSize().width, finalRenderData.getSize().height);

        if (theAnimation == TypesOfControlAnimation.PULSE || theAnimation == TypesOfControlAnimation.DOUBLE_PULSE) {
            if (stageCount % 2 == 0) {
                theSize.width = theControl.getSize().width * 2;
                theSize.height = theControl.getSize().height * 2;
            }
        }

        return theSize;
    }

    /**
     * Every stage lasts 333 ms, whatever the animation type.
     */
    private long getAnimationDuration(TypesOfControlAnimation theAnimation) {
        return 333;
    }

    public void setAnimationIntervalTime(long animationIntervalTime) {
        this.animationIntervalTime = animationIntervalTime;
    }

    /**
     * reBuildContainer and performBuildMethod do nothing until a callback is stored here.
     */
    public void setBuildMethod(WGAMethod method) {
        buildMethod = method;
        isBuildMethodSet = true;
    }

    /**
     * Order matters: the old views are removed and the list emptied, the callback adds new
     * controls, and layout runs before the animation snapshots it.
     */
    public void reBuildContainer() {
        if (isBuildMethodSet) {
            removeContainerFromParent();
            performBuildMethod();
            drawContainer();
            performLoadAnimation();
        }
    }

    /**
     * The title label stays attached and is only hidden; a setTitle call in the build callback
     * shows it again. The list is replaced, not cleared, so a list obtained earlier from
     * getControls keeps the old controls.
     */
    private void removeContainerFromParent() {
        for (WGAAbstractControl theControl : controls) {
            pageViewGroup.removeView(theControl.getView());
        }

        if (isTitleSet) {
            isTitleSet = false;
            title.setVisible(false);
        }

        controls = new ArrayList<WGAAbstractControl>();
    }

    public void performBuildMethod() {
        if (isBuildMethodSet) {
            // The callback receives this container, so it can call the add methods on it.
            buildMethod.invoke(this);
        }
    }

    public void setControlTopLeftPercent(float controlTopLeftPercent) {
        this.controlTopLeftPercent = controlTopLeftPercent;
    }

    public void setActive(boolean isActive) {
        for (WGAAbstractControl control : controls) {
            control.setActive(isActive);
        }
    }

    /**
     * @return Returns the controls.
     */
    public ArrayList<WGAAbstractControl> getControls() {
        // Returns the field itself, so a caller's changes to it affect later layout and animation.
        return controls;
    }
}
