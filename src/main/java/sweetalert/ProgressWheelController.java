package sweetalert;

import android.content.Context;

import cn.pedant.SweetAlert.R;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Stores wheel settings and pushes them onto a ProgressWheel. Values may be set before a wheel is
 * attached; setWheel applies them all at once.
 */
public class ProgressWheelController{

	/**
	 * The wheel that this controller controls
	 */
	private ProgressWheel wheel;

	// Wheel Properties
	private boolean spinning = true;
	private float spinSpeed = 0.75f;
	private int barWidth;
	private int barColor;
	private int rimWidth;
	private int rimColor;
	private boolean instantProgress;
	private float progress;
	private int circleRadius;

	public ProgressWheelController(Context context){
		// One pixel wider than the shared circle width dimension.
		barWidth = context.getResources().getDimensionPixelSize(R.dimen.common_circle_width) + 1;
		barColor = context.getResources().getColor(R.color.success_stroke_color);
		rimWidth = 0;
		// Fully transparent, and zero width, so no rim is drawn by default.
		rimColor = 0x00000000;
		instantProgress = false;
		progress = -1;
		circleRadius = context.getResources().getDimensionPixelOffset(R.dimen.progress_circle_radius);
	}

	/**
	 * Set stored values to wheel
	 */
	private void applyToWheel(){
		// With no wheel attached, setters only store the value.
		if(this.wheel != null){
			if(!this.spinning && this.wheel.isSpinning()){
				this.wheel.stopSpinning();
			}else if(this.spinning && !this.wheel.isSpinning()){
				this.wheel.spin();
			}
			// Each property is written only when it differs from the wheel's current value, so
			// unchanged settings cause no setter call.
			if(this.spinSpeed != this.wheel.getSpinSpeed()){
				this.wheel.setSpinSpeed(spinSpeed);
			}
			if(this.barWidth != this.wheel.getBarWidth()){
				this.wheel.setBarWidth(barWidth);
			}
			if(this.barColor != this.wheel.getBarColor()){
				this.wheel.setBarColor(barColor);
			}
			if(this.rimWidth != this.wheel.getRimWidth()){
				this.wheel.setRimWidth(rimWidth);
			}
			if(this.rimColor != this.wheel.getRimColor()){
				this.wheel.setRimColor(rimColor);
			}
			// Which wheel setter is used depends on whether setProgress or setInstantProgress was
			// called last.
			if(this.progress != this.wheel.getProgress()){
				if(instantProgress){
					this.wheel.setInstantProgress(progress);
				}else{
					this.wheel.setProgress(progress);
				}
			}
			if(this.circleRadius != this.wheel.getCircleRadius()){
				this.wheel.setCircleRadius(circleRadius);
			}
		}
	}

	/**
	 * Get the bar color of the wheel
	 */
	public int getBarColor(){
		return barColor;
	}

	/**
	 * Get the width of the bar on the wheel
	 */
	public int getBarWidth(){
		return barWidth;
	}

	/**
	 * Get the circle radius of the wheel
	 */
	public int getCircleRadius(){
		return circleRadius;
	}

	/**
	 * Get the progress set on the wheel
	 */
	public float getProgress(){
		return progress;
	}

	/**
	 * Get the wheel that is controlled by this controller
	 */
	public ProgressWheel getWheel(){
		return wheel;
	}

	/**
	 * Get the color of the rim as set on the wheel
	 */
	public int getRimColor(){
		return rimColor;
	}

	/**
	 * Get the width of the rim
	 */
	public int getRimWidth(){
		return rimWidth;
	}

	/**
	 * Get the speed of which the wheel is spinning
	 */
	public float getSpinSpeed(){
		return spinSpeed;
	}

	/**
	 * If the wheel is spinning
	 */
	public boolean isSpinning(){
		return spinning;
	}

	/**
	 * Reset the progress on the wheel
	 */
	public void resetWheel(){
		if(wheel != null){
			wheel.resetCount();
		}
	}

	/**
	 * Set the color of the bar on the wheel
	 */
	public void setBarColor(int barColor){
		this.barColor = barColor;
		applyToWheel();
	}

	/**
	 * Set the width of the bar on the wheel
	 */
	public void setBarWidth(int barWidth){
		this.barWidth = barWidth;
		applyToWheel();
	}

	/**
	 * Set the circle radius of the wheel
	 */
	public void setCircleRadius(int circleRadius){
		this.circleRadius = circleRadius;
		applyToWheel();
	}

	/**
	 * Instantly set the progress on to the wheel
	 */
	public void setInstantProgress(float progress){
		this.progress = progress;
		// The flag stays set until setProgress clears it, so later applyToWheel calls from other
		// setters also use setInstantProgress.
		this.instantProgress = true;
		applyToWheel();
	}

	/**
	 * Set the progress on the wheel
	 */
	public void setProgress(float progress){
		this.instantProgress = false;
		this.progress = progress;
		applyToWheel();
	}

	/**
	 * Set the wheel which will be controlled by this controller
	 */
	public void setWheel(ProgressWheel wheel){
		// Passing null detaches the wheel; later setters then only update stored values.
		this.wheel = wheel;
		applyToWheel();
	}

	/**
	 * Set the color of the rim from the wheel
	 */
	public void setRimColor(int rimColor){
		this.rimColor = rimColor;
		applyToWheel();
	}

	/**
	 * Set the width of the wheel's rim
	 */
	public void setRimWidth(int rimWidth){
		this.rimWidth = rimWidth;
		applyToWheel();
	}

	/**
	 * Set the speed of wich the wheel should automaticly spin
	 */
	public void setSpinSpeed(float spinSpeed){
		this.spinSpeed = spinSpeed;
		applyToWheel();
	}

	/**
	 * Start the spining of the wheel
	 */
	public void startSpinning(){
		this.spinning = true;
		applyToWheel();
	}

	/**
	 * Stop the spinning of the wheel
	 */
	public void stopSpinning(){
		this.spinning = false;
		applyToWheel();
	}
}
