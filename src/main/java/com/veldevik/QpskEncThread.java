/*
 * Drives a QpskEncoder as a ModemThread that feeds a DAC. txMessage() frames a message into the
 * encoder, locks the DAC and resumes the task, whose action() writes encoded segments of up to
 * 32768 samples. A segment shorter than the buffer sets mEncDone. txMessage() polls every 5 ms
 * until that flag is set and the transmit Fifo is empty, then suspends the task and unlocks the
 * DAC.
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.util.Utils;

public class QpskEncThread extends ModemThread {
  private static final int TX_SEG_SIZE = 32768;
  private static final int MSG_TX_BUFF_SIZE = 4096;
  private QpskEncoder mQpskModem;
  private short[] mDacData;
  private Fifo mTxFifo = new Fifo(MSG_TX_BUFF_SIZE);
  private AudioIf mAudioDac;
  private boolean mEncDone;

  QpskEncThread(AudioIf dac) {
    this.mAudioDac = dac;
    this.mQpskModem = new QpskEncoder(mTxFifo);
    this.mDacData = new short[TX_SEG_SIZE];
    mName = "QPSK_ENCODER";
  }

  @Override
  void action() {
    int encCnt = this.mQpskModem.encoding(mDacData);
    Utils.printLog("cQPSK", "n = " + encCnt);
    this.mAudioDac.writeToDac(mDacData, encCnt);
    if (encCnt < this.mDacData.length) {
      mEncDone = true;
    }
  }

  void initQpskModem() {
    this.mQpskModem.init();
  }

  void startRun() {
    this.mAudioDac.lockDac();
    resumeTask();
  }

  void stopRun() {
    suspendTask();
    this.mAudioDac.unlockDac();
  }

  /**
   * Frame layout: a 0x00 byte, the length as two bytes with the low byte first, the payload, then
   * ten 0xFF bytes. Returns false if msgLen exceeds the buffer or the thread is not alive;
   * otherwise it blocks until the message is sent.
   */
  public boolean txMessage(byte[] msgBuff, int msgLen) {
    int idleDibitCnt = 10;
    if (msgLen > msgBuff.length)
      return false;
    if (!isAlive()) {
      return false;
    }

    mEncDone = false;

    initQpskModem();

    this.mQpskModem.writeTxData((byte)0);
    this.mQpskModem.writeTxData((byte)(msgLen & 0xFF));
    this.mQpskModem.writeTxData((byte)(msgLen >> 8));
    this.mQpskModem.writeTxData(msgBuff, msgLen);

    for (int i = 0; i < idleDibitCnt; i++) {
      this.mQpskModem.writeTxData((byte) - 1);
    }

    startRun();

    while ((!this.mTxFifo.isEmpty()) || (!mEncDone)) {
      try {
        Thread.sleep(5L);
      } catch (InterruptedException e) {
        Utils.printLog("Qpsk", e.getMessage());
      }
    }
    stopRun();
    return true;
  }
}
