/*
 * Provides the base for on-screen controls whose centre position, size and rotation live in a
 * render-data object and are reapplied to the subclass's view on each change. Setters store into
 * that object and call redrawControl, which sizes, places, pivots and paints the view, lets
 * subclasses redraw their extras, then recomputes four corner points. An optional caption label is
 * created on first use and placed beside the control on every redraw and animation step.
 * animateControl plays a queue of stages one after another, each ending by committing its render
 * data and redrawing. Click and touch callbacks collect in lists served by a single listener per
 * kind, installed on the first add.
 */
package com.galvorio.framework;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

public abstract class WGAAbstractControl {
	
	/**
	 * Lets the anonymous listeners below reach the control itself, since a bare this inside them
	 * means the listener.
	 */
	private WGAAbstractControl self = this;
	protected WGAGlobal global;
	/**
	 * Holds the enabled state set through setEnabled, so setActive(true) can restore it after a
	 * temporary disable.
	 */
	private boolean isEnabled;
	private WGARenderData renderData;
	private WGALabel caption;
	private boolean isCaptionSet;
	/**
	 * Four corner points, indexes 0 to 3, all at (0,0) until the first redraw fills them.
	 */
	private ArrayList<Point> corners;
	private boolean isFillArea;
	private ArrayList<WGAMethod> onClickCallbackMethods;
	private ArrayList<WGAMethod> onTouchCallbackMethods;
	private int backgroundImageResource;
	private int cornerRadius;
	private boolean isCornerRadiusSet;
	private boolean isBackgroundImageSet;
	
	WGAAbstractControl(WGAGlobal global) {
		
		this.global = global;
		this.isEnabled = true;
		this.renderData = new WGARenderData();
		corners = new ArrayList<Point>();
		for(int i=0;i<4;i++) {
			Point corner = new Point();
			corner.x = 0;
			corner.y = 0;
			corners.add(corner);
		}
		this.isFillArea = false;
		this.onClickCallbackMethods = new ArrayList<WGAMethod>();
		this.onTouchCallbackMethods = new ArrayList<WGAMethod>();
		this.isCornerRadiusSet = false;
		this.isBackgroundImageSet = false;
		// Runs while the base constructor is still executing, so the subclass's own field
		// initializers have not run yet.
		initOnChild();
		
	}
	
	/**
	 * Swaps the object without redrawing; the animation end handler calls redrawControl right
	 * after this.
	 */
	public void setRenderData(WGARenderData renderData) {
		
		this.renderData = renderData;
		
	}
	
	public void setPosition(Point position) {
		
		renderData.setPosition(position);
		redrawControl();
		
	}
	
	public Point getPosition() {
		
		return renderData.getPosition();
		
	}
	
	public void setSize(WGASize size) {
		
		renderData.setSize(size);
		redrawControl();
		
	}
	
	public WGASize getSize() {
		
		return renderData.getSize();
		
	}
	
	/**
	 * Rounds each side, e.g. 100x50 scaled by 1.25 gives 125x63, since Math.round(62.5f) is 63.
	 */
	public void scaleSize(float scaleFactor) {
		
		WGASize scaledSize = new WGASize();
		scaledSize.width = Math.round(getSize().width * scaleFactor);
		scaledSize.height = Math.round(getSize().height * scaleFactor);
		setSize(scaledSize);
		
	}
	
	/**
	 * Only stored; the view turns on the next redrawControl call.
	 */
	public void setRotation(float rotation) {
		
		renderData.setRotation(rotation);
		
	}
	
	public float getRotation() {
		
		return renderData.getRotation();
		
	}
	
	public abstract void setValue(String value);
	
	public abstract String getValue();
	
	/**
	 * The first call adds the label to the view's parent, so getView() must already sit in a
	 * FrameLayout or the cast fails.
	 */
	public void setCaption(String captionText) {
		
		if(isCaptionSet==false) {
			
			isCaptionSet = true;
			caption = new WGALabel(global);
			((FrameLayout)getView().getParent()).addView(caption.getView());
			
		}
		caption.setValue(captionText);
		redrawControl();
		
	}
	
	public String getCaption() {
		
		// Gives an empty string, not null, when no caption exists.
		return isCaptionSet ? caption.getValue() : "";
		
	}
	
	public boolean isCaptionSet() {
		
		return isCaptionSet;
		
	}
	
	/**
	 * Applies render data to the view; the position is the control's centre, e.g. (200,300) with
	 * size 100x40 and no caption gives X 150 and Y 280.
	 */
	private void redrawControl() {
		
		// Pivot at the centre makes rotation and the animation scales act about the middle of the
		// control.
		self.getView().setPivotX(getSize().width / 2.0f);
		self.getView().setPivotY(getSize().height / 2.0f);
		
		float theXPos = renderData.getPosition().x;
		
		// With a caption the view's left edge starts half a padding right of the position, leaving
		// room for the label on the left.
		if(isCaptionSet) {
			
			theXPos += WGAAesthetics.getPaddingAmount(global) / 2.0f;
			caption.setPosition(getCaptionPosition(renderData.getPosition()));
			
		}
		else {
			
			theXPos -= renderData.getSize().width / 2.0f;
			
		} 
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(renderData.getSize().width, renderData.getSize().height);
		getView().setLayoutParams(layoutParams);
		// Clears any ScaleX/ScaleY left by an animation, since the real size is now set through
		// the layout params.
		getView().setScaleX(1);
		getView().setScaleY(1);
		getView().setRotation(renderData.getRotation());
		getView().setX(theXPos);
		getView().setY(renderData.getPosition().y - renderData.getSize().height / 2.0f);
		getView().setPadding(0, 0, 0, 0);
		
		if(isBackgroundImageSet) {
			
			// A rounded image is decoded and scaled to the exact view size before its corners are
			// cut, so the radius matches the drawn size.
			if(isCornerRadiusSet) {
				
				Bitmap backgroundImageBitmap = BitmapFactory.decodeResource(global.getActivity().getResources(), backgroundImageResource);
				Bitmap scaledBackgroundImageBitmap = Bitmap.createScaledBitmap(backgroundImageBitmap,  renderData.getSize().width, renderData.getSize().height, false);
				Bitmap scaledBackgroundImageBitmapWithRoundedCorners = WGAUtils.getRoundedCornerBitmap(global, scaledBackgroundImageBitmap, cornerRadius);
				BitmapDrawable backgroundImageBitmapDrawable = new BitmapDrawable(scaledBackgroundImageBitmapWithRoundedCorners);
				getView().setBackgroundDrawable(backgroundImageBitmapDrawable);
				
			}
			else {
				
				getView().setBackgroundResource(backgroundImageResource);
				
			}
			
		}
		else if(isCornerRadiusSet) {
			
			GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(cornerRadius);
            getView().setBackgroundDrawable(shape);
			
		}
		
		// Corners are recalculated last, from the size and rotation just applied.
		redrawChildComponents();
		calculateCornerPositions();
		
	}
	
	/**
	 * Shifts the caption left of the control point, e.g. control x 200, caption width 80, padding
	 * 10 gives 200 - round(40 - 5) = 165.
	 */
	private Point getCaptionPosition(Point controlPosition) {
		
		Point captionPosition = new Point();
		if(isCaptionSet) {
			
			captionPosition.x = controlPosition.x - Math.round((caption.getSize().width / 2.0f) - (WGAAesthetics.getPaddingAmount(global) / 2.0f));
			captionPosition.y = controlPosition.y;
			
		}
		else {
			
			captionPosition.x = 0;
			captionPosition.y = 0;
			
		}
		
		return captionPosition;
		
	}
	
	protected void redrawChildComponents() {
		
		//Allows redraw of other control specific elements
		
	};
	
	/**
	 * Sizes the control to the image, e.g. an intrinsic 64x32 at scale factor 1.5 gives 96x48, and
	 * clears any corner radius, so call setCornerRadius after this to round the image.
	 */
	public void setBackgroundImage(int imageResource) {
		
		backgroundImageResource = imageResource;
		isBackgroundImageSet = true;
		isCornerRadiusSet = false;
		
		ImageView theImage = new ImageView(global.getActivity());
		theImage.setImageResource(backgroundImageResource);

		WGASize imageSize = new WGASize();
		imageSize.width = Math.round(theImage.getDrawable().getIntrinsicWidth() * WGAAesthetics.getDeviceScaleFactor(global));
		imageSize.height = Math.round(theImage.getDrawable().getIntrinsicHeight() * WGAAesthetics.getDeviceScaleFactor(global));
		// Also performs the redraw that paints the new background.
		setSize(imageSize);
		
	}
	
	/**
	 * Rounds the image background when one is set, otherwise paints a plain GradientDrawable shape
	 * with this radius.
	 */
	public void setCornerRadius(int cornerRadius) {
		
		this.cornerRadius = cornerRadius;
		isCornerRadiusSet = true;
		redrawControl();
			
	}
	
	public void addOnClickCallbackMethod(WGAMethod onClickCallbackMethod) {

		// Installs one listener on the first add; later adds only join the list, which the
		// listener reads on each click.
		if(onClickCallbackMethods.size() <= 0) {
			
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					for(WGAMethod onClickCallbackMethod : onClickCallbackMethods) {

						// Each callback receives the control as its argument, in the order added.
						onClickCallbackMethod.invoke(self);

					}

				}

			};
			getView().setOnClickListener(onClickListener);
		}
		onClickCallbackMethods.add(onClickCallbackMethod);
	}

	public void addOnTouchCallbackMethod(WGAMethod onTouchCallbackMethod) {

		if(onTouchCallbackMethods.size() <= 0) {
			
			View.OnTouchListener onTouchListener = new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {

					for(WGAMethod onTouchCallbackMethod : onTouchCallbackMethods) {

						onTouchCallbackMethod.invoke(self, motionEvent);

					}

					// Returning false leaves the event unconsumed, so the view's own handling,
					// clicks included, still runs.
					return false;

				}

			};
			getView().setOnTouchListener(onTouchListener);
		}
		onTouchCallbackMethods.add(onTouchCallbackMethod);
	}

	public void setVisible(boolean isVisible) {
		
		if(isVisible){
			
			this.getView().setVisibility(View.VISIBLE);
			
		}
		else {
			
			// INVISIBLE keeps the view's layout space, unlike GONE.
			this.getView().setVisibility(View.INVISIBLE);
			
		}
		
	}
	
	public void setEnabled(boolean isEnabled) {
		
		this.isEnabled = isEnabled;
		this.getView().setEnabled(this.isEnabled);
		
	}
	
	/**
	 * Lets a page disable controls without losing their own state: deactivating forces false,
	 * reactivating restores the setEnabled value.
	 */
	public void setActive(boolean isActive) {
		
		if(isActive) {
			
			this.getView().setEnabled(isEnabled);
			
		}
		else {
			
			this.getView().setEnabled(false);
			
		}

	}
	
	public boolean isVisible() {
		
		return getView().getVisibility() == View.VISIBLE;
		
	}
	
	public void setFillArea(boolean isFillArea) {
		
		this.isFillArea = isFillArea;
		
	}
	
	public boolean isFillArea() {
		
		return isFillArea;
		
	}
	
	public abstract View getView();

	public void animateControl(WGAAnimationStage animationStage) {
			
		ArrayList<WGAAnimationStage> animationStages = new ArrayList<WGAAnimationStage>();
		animationStages.add(animationStage);
		animateControl(animationStages);
		
	}
	
	/**
	 * Consumes the list: each stage is removed before it plays, so the caller's list ends up
	 * empty.
	 */
	public void animateControl(final ArrayList<WGAAnimationStage> animationStages) {
		
		if(animationStages.size() > 0) {
			
			final WGAAnimationStage animationStage = animationStages.remove(0);
			// Gives the stage the current render data before its position and size are read below.
			animationStage.completeNonSetRenderValues(renderData);
			
			if(isCaptionSet) {
				
				// The caption moves in step, with the same delay and duration, to where
				// getCaptionPosition puts it for the stage's end position.
				WGAAnimationStage captionAnimation = new WGAAnimationStage();
				captionAnimation.setStartDelay(animationStage.getStartDelay());
				captionAnimation.setDuration(animationStage.getDuration());
				captionAnimation.setPosition(getCaptionPosition(animationStage.getPosition()));
				caption.animateControl(captionAnimation);
				
			}
			
			float xEndPosition = animationStage.getPosition().x;

			if(isCaptionSet) {
				
				xEndPosition += (WGAAesthetics.getPaddingAmount(global) / 2.0f);
				
			}
			else {
				
				// Uses the current width, not the target, because the view keeps its layout size
				// during the animation and only scales about its centre pivot.
				xEndPosition -= getSize().width / 2.0f;
				
			}
			
			PropertyValuesHolder xProperty = PropertyValuesHolder.ofFloat("X", xEndPosition);

			PropertyValuesHolder yProperty = PropertyValuesHolder.ofFloat("Y", animationStage.getPosition().y - getSize().height / 2.0f);
			// Size changes are animated as scale factors, e.g. current width 100 and target 150
			// gives ScaleX 1.5; the end redraw then sets the real size and resets scale to 1.
			PropertyValuesHolder widthProperty = PropertyValuesHolder.ofFloat("ScaleX", animationStage.getSize().width / (float)getSize().width);
			PropertyValuesHolder heightProperty = PropertyValuesHolder.ofFloat("ScaleY", animationStage.getSize().height / (float)getSize().height);

			ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(getView(), xProperty, yProperty, widthProperty, heightProperty);

			objectAnimator.setDuration(animationStage.getDuration());
			objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator.setStartDelay(animationStage.getStartDelay());
			objectAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					
					// Shows a hidden control when the stage asks for it, so it appears as it
					// starts to move.
					if(!self.isVisible() && animationStage.isForceVisible()) {
						
						self.setVisible(true);
						
					}
					
				}

				@Override
				public void onAnimationCancel(Animator animator) {
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					
					self.setRenderData(animationStage.getRenderData());
					self.redrawControl();
					// Starts the next stage only after this one ends; an empty list stops the
					// chain.
					self.animateControl(animationStages);

				}

			});
			objectAnimator.start();

		}
		
	}
	
	/**
	 * Index must be 0 to 3, or the list throws IndexOutOfBoundsException.
	 */
	public Point getCorner(int corner) {
		
		return corners.get(corner);
		
	}
	
	/**
	 * Rotates the half-diagonal about the centre; with y growing downward and rotation 0, indexes
	 * 0 to 3 are bottom-left, bottom-right, top-right and top-left.
	 */
	private void calculateCornerPositions() {
		
		// Example: size 100x40 at (200,300) gives a radius of about 53.85 and an offset of
		// atan(20/50), so corner 2 is (250,280) and corner 0 is (150,320).
		double controlRadius = Math.sqrt(Math.pow(getSize().width / 2.0f, 2) + Math.pow(getSize().height / 2.0f, 2));
		double cornerOffset = Math.atan((getSize().height / 2.0f) / (getSize().width / 2.0f));
		double xDistanceToTopRight = (controlRadius * Math.cos((WGAConversion.degreesToRadians(renderData.getRotation())) - cornerOffset));
		double yDistanceToTopRight = (controlRadius * Math.sin((WGAConversion.degreesToRadians(renderData.getRotation())) - cornerOffset));
		corners.get(2).x = getPosition().x + (int)Math.round(xDistanceToTopRight);
		corners.get(2).y = getPosition().y + (int)Math.round(yDistanceToTopRight);
		corners.get(0).x = getPosition().x - (int)Math.round(xDistanceToTopRight);
		corners.get(0).y = getPosition().y - (int)Math.round(yDistanceToTopRight);
		// Adding the offset instead of subtracting it gives the other diagonal; with the example
		// above, corner 1 is (250,320) and corner 3 is (150,280).
		double xDistanceToBottomRight = (controlRadius * Math.cos((WGAConversion.degreesToRadians(renderData.getRotation())) + cornerOffset));
		double yDistanceToBottomRight = (controlRadius * Math.sin((WGAConversion.degreesToRadians(renderData.getRotation())) + cornerOffset));
		corners.get(1).x = getPosition().x + (int)Math.round(xDistanceToBottomRight);
		corners.get(1).y = getPosition().y + (int)Math.round(yDistanceToBottomRight);
		corners.get(3).x = getPosition().x - (int)Math.round(xDistanceToBottomRight);
		corners.get(3).y = getPosition().y - (int)Math.round(yDistanceToBottomRight);
		
	}
	
	/**
	 * Subclass setup hook, called at the end of the base constructor.
	 */
	protected abstract void initOnChild();

}
