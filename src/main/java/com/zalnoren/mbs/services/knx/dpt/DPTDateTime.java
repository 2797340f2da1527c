package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapoint Type Date Time.
 * 
 * @see DPTException
 */
public class DPTDateTime extends AbstractDPT {

	/**
	 * The minor Datapoint Type identifier for this class.
	 */
	public static final int DPT_DATE_TIME_MINOR = 1;

	/**
	 * Indicates the kind of time valid for this Datapoint Type.
	 */
	public static final int STANDART_TIME = 0;

	/**
	 * Indicates the kind of time valid for this Datapoint Type.
	 */
	public static final int SUMMER_TIME = 1;

	/**
	 * Creates an instance of the Datapoint type Date Time with the specified
	 * parameters.
	 * 
	 * @param year
	 *            the year to set.
	 * @param month
	 *            the month to set.
	 * @param dayOfMonth
	 *            the day of the month to set.
	 * @param dayOfWeek
	 *            the day of the week to set.
	 * @param hourOfDay
	 *            the clock hour of day to set.
	 * @param minutes
	 *            the minutes to set.
	 * @param seconds
	 *            the seconds to set.
	 * @param fault
	 *            the fault state to set.
	 * @param workingDay
	 *            the working day state to set.
	 * @param sUTI
	 *            the kind of time to set.
	 * @param clockQuality
	 *            the external clock quality to set.
	 * @param workDayValid
	 *            the working day validation state to set.
	 * @param yearValid
	 *            the year validation state to set.
	 * @param dataValid
	 *            the data validation state to set.
	 * @param weekDayValid
	 *            the weekday validation state to set.
	 * @param timeValid
	 *            the time validation state to set.
	 * @param minor
	 *            the minor Datapoint identifier of the encoding.
	 */
	public DPTDateTime(int year, int month, int dayOfMonth, int dayOfWeek,
			int hourOfDay, int minutes, int seconds, boolean fault,
			boolean workingDay, int sUTI, boolean clockQuality,
			boolean workDayValid, boolean yearValid, boolean dataValid,
			boolean weekDayValid, boolean timeValid, int minor) {

		super(DPT_DATE_TIME, minor);

		// The buffer must exist before the setters run, since each one writes into it. Eight bytes
		// match the 64 bits of getPDUBitsLength: byte 0 year, 1 month, 2 day of month, 3 day of
		// week and hour, 4 minutes, 5 seconds, 6 and 7 flags.
		pduData = new byte[8];

		// An invalid sUTI makes setSUTI throw IllegalArgumentException, which aborts construction.
		setYear(year);
		setMonth(month);
		setDayOfMonth(dayOfMonth);
		// Day of week and hour share byte 3, and each setter keeps the other's bits, so the order
		// of these two calls does not matter.
		setDayOfWeek(dayOfWeek);
		setHourOfDay(hourOfDay);
		setMinutes(minutes);
		setSeconds(seconds);
		// The flag setters write single bits of byte 6, or byte 7 for clock quality, and leave the
		// other bits untouched.
		setFault(fault);
		setWorkingDay(workingDay);
		setSUTI(sUTI);
		setClockQuality(clockQuality);
		setWorkDayValid(workDayValid);
		setYearValid(yearValid);
		setDataValid(dataValid);
		setWeekDayValid(weekDayValid);
		setTimeValid(timeValid);
	}

	/**
	 * Creates an instance of the Datapoint type Date Time with the specified
	 * parameters with the default Datapoint Type identifier minor = 1.
	 * 
	 * @param year
	 *            the year to set.
	 * @param month
	 *            the month to set.
	 * @param dayOfMonth
	 *            the day of the month to set.
	 * @param dayOfWeek
	 *            the day of the week to set.
	 * @param hourOfDay
	 *            the clock hour of day to set.
	 * @param minutes
	 *            the minutes to set.
	 * @param seconds
	 *            the seconds to set.
	 * @param fault
	 *            the fault state to set.
	 * @param workingDay
	 *            the working day state to set.
	 * @param sUTI
	 *            the kind of time to set.
	 * @param clockQuality
	 *            the external clock quality to set.
	 * @param workDayValid
	 *            the working day validation state to set.
	 * @param yearValid
	 *            the year validation state to set.
	 * @param dataValid
	 *            the data validation state to set.
	 * @param weekDayValid
	 *            the weekday validation state to set.
	 * @param timeValid
	 *            the time validation state to set.
	 */
	public DPTDateTime(int year, int month, int dayOfMonth, int dayOfWeek,
			int hourOfDay, int minutes, int seconds, boolean fault,
			boolean workingDay, int sUTI, boolean clockQuality,
			boolean workDayValid, boolean yearValid, boolean dataValid,
			boolean weekDayValid, boolean timeValid) {

		this(year, month, dayOfMonth, dayOfWeek, hourOfDay, minutes, seconds,
				fault, workingDay, sUTI, clockQuality, workDayValid,
				yearValid, dataValid, weekDayValid, timeValid,
				DPT_DATE_TIME_MINOR);
	}

	/**
	 * Creates an instance of the Datapoint Type Date Time from the specified
	 * PDU data with the specified minor Datapoint Type identifier.
	 * 
	 * @param data
	 *            the PDU data of this Datapoint Type.
	 * @param minor
	 *            the minor Datapoint identifier of the encoding.
	 * 
	 * @throws DPTException
	 *             if the minor Datapoint Type identifier is not correct or the
	 *             data are with wrong length.
	 */
	public DPTDateTime(byte[] data, int minor) throws DPTException {

		// Nothing is set here; the checks listed under throws and the handling of data are left to
		// AbstractDPT.
		super(data, DPT_DATE_TIME, minor);
	}

	/**
	 * Creates an instance of the Datapoint Type Date Time from the specified
	 * PDU data with the minor Datapoint Type identifier = 1.
	 * 
	 * @param data
	 *            the PDU data of this Datapoint Type.
	 * 
	 * @throws DPTException
	 *             if the minor Datapoint Type identifier is not correct or the
	 *             data are with wrong length.
	 */
	public DPTDateTime(byte[] data) throws DPTException {

		this(data, DPT_DATE_TIME_MINOR);
	}

	/**
	 * Sets the time validation state.
	 * 
	 * @param value
	 *            the time validation state to set.
	 */
	public void setTimeValid(boolean value) {

		// Byte 6 bit indexes: 0 summer time, 1 time valid, 2 weekday valid, 3 date valid, 4 year
		// valid, 5 working day valid, 6 working day, 7 fault. setBit gets the byte by value, so
		// its result must be stored back.
		pduData[6] = AbstractDPT.setBit(pduData[6], 1, value);
	}

	/**
	 * Returns the time validation state.
	 * 
	 * @return the time validation state.
	 */
	public boolean isTimeValid() {

		return AbstractDPT.isBitSet(pduData[6], 1);
	}

	/**
	 * Sets the weekday validation state.
	 * 
	 * @param value
	 *            the weekday validation state to set.
	 */
	public void setWeekDayValid(boolean value) {

		pduData[6] = AbstractDPT.setBit(pduData[6], 2, value);
	}

	/**
	 * Returns the weekday validation state.
	 * 
	 * @return the weekday validation state.
	 */
	public boolean isWeekDayValid() {

		return AbstractDPT.isBitSet(pduData[6], 2);
	}

	/**
	 * Sets the data validation state.
	 * 
	 * @param value
	 *            the data validation state to set.
	 */
	public void setDataValid(boolean value) {

		pduData[6] = AbstractDPT.setBit(pduData[6], 3, value);
	}

	/**
	 * Returns the data validation state.
	 * 
	 * @return the data validation state.
	 */
	public boolean isDataValid() {

		return AbstractDPT.isBitSet(pduData[6], 3);
	}

	/**
	 * Sets the year validation state.
	 * 
	 * @param value
	 *            the year validation state to set.
	 */
	public void setYearValid(boolean value) {

		pduData[6] = AbstractDPT.setBit(pduData[6], 4, value);
	}

	/**
	 * Returns the year validation state.
	 * 
	 * @return the year validation state.
	 */
	public boolean isYearValid() {

		return AbstractDPT.isBitSet(pduData[6], 4);
	}

	/**
	 * Sets the working day validation state.
	 * 
	 * @param value
	 *            the working day validation state to set.
	 */
	public void setWorkDayValid(boolean value) {

		pduData[6] = AbstractDPT.setBit(pduData[6], 5, value);
	}

	/**
	 * Returns the working day validation state.
	 * 
	 * @return the working day validation state.
	 */
	public boolean isWorkDayValid() {

		return AbstractDPT.isBitSet(pduData[6], 5);
	}

	/**
	 * Sets the external clock quality.
	 * 
	 * @param value
	 *            the external clock quality to set.
	 */
	public void setClockQuality(boolean value) {

		// Clock quality is the only bit of byte 7 that any setter of this class writes.
		pduData[7] = AbstractDPT.setBit(pduData[7], 7, value);
	}

	/**
	 * Returns the external clock quality.
	 * 
	 * @return the external clock quality.
	 */
	public boolean getClockQuality() {

		return AbstractDPT.isBitSet(pduData[7], 7);
	}

	/**
	 * Sets the kind of the time.
	 * 
	 * @param sUTI
	 *            the kind of the time to set. It should be 1 = summer time or 0 =
	 *            standard time.
	 */
	public void setSUTI(int sUTI) {

		// Only the two constants are accepted; anything else throws before byte 6 is touched, so a
		// failed call leaves the flags as they were.
		switch (sUTI) {

			case STANDART_TIME:
				pduData[6] = AbstractDPT.setBit(pduData[6], 0, false);
				break;
			case SUMMER_TIME:
				pduData[6] = AbstractDPT.setBit(pduData[6], 0, true);
				break;
			default:
				throw new IllegalArgumentException(
						"The value should be 0 or 1, but is " + sUTI);
		}
	}

	/**
	 * Returns the kind of the time.
	 * 
	 * @return the kind of the time. It should be 1 = summer time or 0 =
	 *         standard time.
	 */
	public int getSUTI() {

		// Only one bit is inspected, so any received byte maps to one of the two constants.
		return AbstractDPT.isBitSet(pduData[6], 0) ? SUMMER_TIME
				: STANDART_TIME;
	}

	/**
	 * Sets the working day state.
	 * 
	 * @param value
	 *            the working day state to set.
	 */
	public void setWorkingDay(boolean value) {

		pduData[6] = AbstractDPT.setBit(pduData[6], 6, value);
	}

	/**
	 * Returns the working day state.
	 * 
	 * @return the working day state.
	 */
	public boolean isWorkingDay() {

		return AbstractDPT.isBitSet(pduData[6], 6);
	}

	/**
	 * Sets the fault state.
	 * 
	 * @param value
	 *            the fault state to set.
	 */
	public void setFault(boolean value) {

		pduData[6] = AbstractDPT.setBit(pduData[6], 7, value);
	}

	/**
	 * Returns the fault state.
	 * 
	 * @return the fault state.
	 */
	public boolean isFault() {

		return AbstractDPT.isBitSet(pduData[6], 7);
	}

	/**
	 * Sets the seconds. The seconds should be in the range between 0 and 59.
	 * 
	 * @param seconds
	 *            the seconds to set.
	 */
	public void setSeconds(int seconds) {

		AbstractDPT.assertRange(0, 59, seconds);
		// Six bits hold 0 to 59, and the getter masks the same six bits.
		pduData[5] = (byte) (seconds & 0x3F);
	}

	/**
	 * Returns the seconds.
	 * 
	 * @return the seconds.
	 */
	public int getSeconds() {

		return pduData[5] & 0x3F;
	}

	/**
	 * Sets the minutes. The minutes should be in the range between 0 and 59.
	 * 
	 * @param minutes
	 *            the minutes to set.
	 */
	public void setMinutes(int minutes) {

		AbstractDPT.assertRange(0, 59, minutes);
		pduData[4] = (byte) (minutes & 0x3F);
	}

	/**
	 * Returns the minutes.
	 * 
	 * @return the minutes.
	 */
	public int getMinutes() {

		return pduData[4] & 0x3F;
	}

	/**
	 * Sets the clock hour of day. The hour of day should be in the range
	 * between 0 and 24; hour 24 also resets the minutes and seconds to 0.
	 * 
	 * @param hourOfDay
	 *            the clock hour of day to set.
	 */
	public void setHourOfDay(int hourOfDay) {

		AbstractDPT.assertRange(0, 24, hourOfDay);
		// Hour 24 clears minutes and seconds, as the method comment states.
		if (hourOfDay == 24) {
			setMinutes(0);
			setSeconds(0);
		}

		// Keeps the top three bits for the day of week and puts the hour in the low five, where 24
		// still fits. Example: byte 3 = 0x60 (day 3) and hour 24 give 0x60 | 0x18 = 0x78.
		pduData[3] = (byte) (((pduData[3] & 0xE0) | hourOfDay) & 0xFF);
	}

	/**
	 * Returns the clock hour of day.
	 * 
	 * @return the clock hour of day.
	 */
	public int getHourOfDay() {

		// The 0x1F mask drops the day of week bits.
		return pduData[3] & 0x1F;
	}

	/**
	 * Sets the day of the week. The day of the week should be in the range
	 * between 0 and 7.
	 * 
	 * @param dayOfWeek
	 *            the day of the week to set.
	 */
	public void setDayOfWeek(int dayOfWeek) {

		AbstractDPT.assertRange(0, 7, dayOfWeek);
		// Day 7 shifted by 5 is 224, which becomes a negative byte. The getter masks before
		// shifting, so it still reads back 7.
		pduData[3] = (byte) ((pduData[3] & 0x1F) | (dayOfWeek << 5));
	}

	/**
	 * Return the day of the week.
	 * 
	 * @return the day of the week.
	 */
	public int getDayOfWeek() {

		// The mask is applied before the shift, so sign extension of a negative byte cannot reach
		// the result.
		return (pduData[3] & 0xE0) >> 5;
	}

	/**
	 * Sets the day of the month.
	 * 
	 * @param dayOfMonth
	 *            the day of the month to set.
	 */
	public void setDayOfMonth(int dayOfMonth) {

		// The range starts at 0, not 1; five bits hold up to 31.
		AbstractDPT.assertRange(0, 31, dayOfMonth);
		pduData[2] = (byte) (dayOfMonth & 0x1F);
	}

	/**
	 * Returns the day of the month.
	 * 
	 * @return the day of the month.
	 */
	public int getDayOfMonth() {

		return pduData[2] & 0x1F;
	}

	/**
	 * Sets the month.
	 * 
	 * @param month
	 *            the month to set.
	 */
	public void setMonth(int month) {

		// The range starts at 0; four bits hold up to 12.
		AbstractDPT.assertRange(0, 12, month);
		pduData[1] = (byte) (month & 0x0F);
	}

	/**
	 * Returns the month.
	 * 
	 * @return the month.
	 */
	public int getMonth() {

		return pduData[1] & 0x0F;
	}

	/**
	 * Sets the year.
	 * 
	 * @param year
	 *            the year to set.
	 */
	public void setYear(int year) {

		AbstractDPT.assertRange(0, 255, year);
		// Year is one unsigned byte: 200 is stored as the byte -56.
		pduData[0] = (byte) (year & 0xFF);
	}

	/**
	 * Returns the year.
	 * 
	 * @return the year.
	 */
	public int getYear() {

		// The 0xFF mask turns the stored -56 back into 200.
		return pduData[0] & 0xFF;
	}

	/**
	 * Returns the length of the PDU data in bits.
	 * 
	 * @return the length of the PDU data in bits.
	 */
	public int getPDUBitsLength() {

		// Must equal the 8 bytes allocated in the value constructor, times 8.
		return 64;
	}

	/**
	 * Returns the string representation of this Datapoint Type. The
	 * presentation is: DPTDateTime ({@link AbstractDPT#toStringCommon()} +
	 * &quot;year = [year], month = [month], &quot; + &quot;dayOfMonth =
	 * [dayOfMonth], dayOfWeek = [dayOfWeek], hourOfDay = [hourOfDay], &quot; +
	 * &quot;minutes = [minutes], seconds = [seconds], fault = [fault], &quot; +
	 * &quot;workingDay = [workingDay], workingDayValid = [workingDayValid],
	 * yearValid = [yearValid], dateValid = [dateValid] &quot; + &quot;,
	 * weekDayValid = [weekDayValid], timeValid = [timeValid] &quot; +
	 * &quot;clockQuality = [clockQuality]&quot;).
	 * 
	 * @see java.lang.Object#toString()
	 * @see AbstractDPT#toStringCommon()
	 */
	public String toString() {

		// Every field is read through its getter, so the output reflects the bytes whichever
		// constructor was used.
		StringBuffer buff = new StringBuffer();
		buff.append("DPTDateTime (");
		toStringCommon(buff).append("year = ").append(getYear()).append(", ")
				.append("month = ").append(getMonth()).append(", ")
				.append("dayOfMonth = ").append(getDayOfMonth()).append(", ")
				.append("dayOfWeek = ").append(getDayOfWeek()).append(", ")
				.append("hourOfDay = ").append(getHourOfDay()).append(", ")
				.append("minutes = ").append(getMinutes()).append(", ")
				.append("seconds = ").append(getSeconds()).append(", ")
				.append("fault = ").append(isFault()).append(", ")
				.append("workingDay = ").append(isWorkingDay()).append(", ")
				.append("workingDayValid = ").append(isWorkDayValid())
				.append(", ").append("yearValid = ").append(isYearValid())
				.append(", ").append("dateValid = ").append(isDataValid())
				.append(", ").append("weekDayValid = ")
				.append(isWeekDayValid()).append(", ").append("timeValid = ")
				.append(isTimeValid()).append(", ")
				.append("clockQuality = ").append(getClockQuality());
		buff.append(')');
		return buff.toString();
	}
}
