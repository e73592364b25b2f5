/*
 * Demodulates a QPSK signal from 16-bit input samples into bytes pushed onto a caller-supplied
 * Fifo. decoding() runs each input sample through a phase-driven 4-tap interpolating resampler.
 * Every second resampled value then goes through the complex matched filter, AGC and a tone
 * detector. Once per four resampled values (one symbol), the equalizer, the state machine and the
 * LMS update run. toneDetection() and decoderSm() share mDecState to move from tone detection
 * through training (SC1 to SC3) and byte sync (SC4) into reception (RCD). init() sets the AGC
 * start values and clears the filters for a new reception.
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.util.Utils;

public class QpskDecoder {

  /**
   * Receiver states; in RDY no symbol-rate work runs in decoding().
   */
  enum State {
    RDY, SC1, SC2, SC3, SC4, RCD, FNS, BRK, PACKET_RCV_OK, PACKET_HDR_ERR, LINE_DROP
  }
  

  /**
   * Training scrambler register used in SC3, seeded to 1 in SC2.
   */
  private char mRscrState = 0;
  /**
   * Descrambler register for the data states, seeded on the SC3-to-SC4 transition.
   */
  private char mDscrState = 0;
  /**
   * Assembles descrambled dibits into a byte: each new dibit enters bits 6-7 as older ones shift
   * down, so after four dibits the first one received sits in bits 0-1.
   */
  private int mDscrOut;
  /**
   * Complex matched-filter taps, RXF_N (40) of each; the real set is symmetric and the imaginary
   * set antisymmetric about the centre.
   */
  private static final short RXF_R[] = { -42, -134, 165, -169, -218, 114, -212,
                  -744, -187, -182, -1377, -961, -2, -1903, -2633, 296, -1053,
                  -5851, 514, 14787, 14787, 514, -5851, -1053, 296, -2633, -1903,
                  -2, -961, -1377, -182, -187, -744, -212, 114, -218, -169, 165,
                  -134, -42 };
  private static final short RXF_I[] = { 76, 5, 248, 367, 25, 144, 575, 148,
                  -203, 647, 388, -889, 14, 702, -2076, -2505, 485, -3909,
                  -13099, -8281, 8281, 13099, 3909, -485, 2505, 2076, -702, -14,
                  889, -388, -647, 203, -148, -575, -144, -25, -367, -248, -5,
                  -76 };
  /**
   * Resampler phase step per output value. 805306368 is 1.5 times the 536870912 that mLagPtr moves
   * per input, so about two outputs come out for every three inputs before mDfreq correction.
   */
  private int mFreq = 805306368;

  /**
   * Both start at RDY; mDecError is set to LINE_DROP when a break is handled.
   */
  private State mDecError;
  private State mDecState = mDecError = State.RDY;

  private boolean mToneFlag;
  /**
   * Counts symbols with tone present; once tone is lost it is capped at 4 and counted back down.
   */
  private int mToneFlagCnt;
  private int mToneSt;

  private int mRxSymbolCnt = 0;
  private int mRxDibitCnt;
  private int mRxDibit;
  private int mRxR;
  private int mRxI;
  private int mEqDr;
  private int mEqDi;
  private int mEqR;
  private int mEqI;
  private int mRxfPtr;
  private int mRxfScnt;
  private int mEqPtr;

  private long mPhase;
  private int mDfreq;
  /**
   * Input write position held in the top three bits, indexing the 8-entry mLagDelay ring; it moves
   * down by 2^29 per input sample.
   */
  private long mLagPtr;
  /**
   * Gain and shift are saved on entering RCD and restored whenever reception ends, so the next
   * search starts from the level at packet start.
   */
  private int mAgcGainSv;
  private int mAgcGain;
  private int mAgcShiftSv;
  private int mAgcShift;
  /**
   * Smoothed powers: mSe of the gain-controlled sample, mDe of its difference from the value two
   * symbols back.
   */
  private int mDe;
  private int mSe;
  private int mTotalCnt;

  /**
   * Rings written at decreasing indices: resampled values (64), equalizer input at two per symbol
   * (16), and equalizer taps (14) whose upper 16 bits are the coefficients in use.
   */
  private short mRxfd[] = new short[64];
  private int mEqfDr[] = new int[16];
  private int mEqfDi[] = new int[16];
  private int mEqfCr[] = new int[14];
  private int mEqfCi[] = new int[14];
  private short mLagDelay[] = new short[8];
  private short mLag4Coef[] = new short[4];


  private static final int FREQ_S = 32000;
  private static final int RXF_N = 40;

  private static final int LAG_DELAY_LEN = 8;
  private static final int AGC_UL = 100663296;
  private static final int AGC_LL = 44739242;
  private static final int AGC_REF = 67108864;


  private Fifo mRxFifo;


  /**
   * Only stores the Fifo; init() sets the AGC start values and clears the buffers.
   */
  QpskDecoder(Fifo rxFifo) {
    this.mRxFifo = rxFifo;
  }

  /**
   * Runs once per symbol after equalizer(). It sets the ±8192 reference point that updateEq()
   * trains toward and, in the data states, slices a dibit and builds bytes.
   */
  private void decoderSm() {
    switch (this.mDecState) {
    // Known training pattern: the real part alternates sign each symbol, and the imaginary part
    // stays positive.
    case SC1:
      if ((this.mRxSymbolCnt & 1) != 0) {
        this.mEqDr = -8192;
      } else {
        this.mEqDr = 8192;
      }
      this.mEqDi = 8192;
      break;

    case SC2:
      // Decision-directed reference taken from the equalized signs; this state also seeds the
      // training scrambler for SC3.
      if (this.mEqR < 0) {
        this.mEqDr = -8192;
      } else {
        this.mEqDr = 8192;
      }
      if (this.mEqI < 0) {
        this.mEqDi = -8192;
      } else {
        this.mEqDi = 8192;
      }
      this.mRscrState = 1;
      break;

    case SC3:
      // The reference comes from the register's two low bits after flipping them. Feedback then
      // XORs bits 10/13 and 11/14 before a 2-bit shift, giving one dibit per symbol.
      this.mRscrState = (char)(this.mRscrState ^ 3);

      if ((this.mRscrState & 1) != 0) {
        this.mEqDr = -8192;
      } else {
        this.mEqDr = 8192;
      }
      if ((this.mRscrState & 2) != 0) {
        this.mEqDi = -8192;
      } else {
        this.mEqDi = 8192;
      }

      if ((this.mRscrState & 1) != 0) {
        this.mRscrState = (char)(this.mRscrState ^ 0x2400);
      }
      if ((this.mRscrState & 2) != 0) {
        this.mRscrState = (char)(this.mRscrState ^ 0x4800);
      }

      this.mRscrState = (char)(this.mRscrState >> 2);

      // After 750 scrambled symbols, counted from the reset in toneDetection() on SC3 entry, byte
      // sync starts with the descrambler seeded.
      if (this.mRxSymbolCnt == 750) {
        Utils.printLog("Qpsk", "4");

        this.mRxSymbolCnt = 0;
        this.mDscrState = 2908;
        this.mDecState = State.SC4;
      }
      break;

    case SC4:
    case RCD:
    case FNS:
      if (this.mEqR < 0) {
        this.mEqDr = -8192;
        // Dibit bit 0 is the sign of the real part, and bit 1 is the sign of the imaginary part.
        this.mRxDibit = 1;
      } else {
        this.mEqDr = 8192;
        this.mRxDibit = 0;
      }
      if (this.mEqI < 0) {
        this.mEqDi = -8192;
        this.mRxDibit ^= 2;
      } else {
        this.mEqDi = 8192;
      }

      // The received dibit is fed in at bits 0, 10 and 13, and the two low bits taken out are the
      // data.
      this.mDscrState = (char)(this.mDscrState ^ (this.mRxDibit << 13 ^ (this.mRxDibit << 10 ^ this.mRxDibit)));

      this.mDscrOut >>= 2;
      this.mDscrOut = (this.mDscrOut ^ (this.mDscrState & 0x3) << 6);
      this.mDscrState = (char)(this.mDscrState >> 2);

      // In SC4 mRxDibitCnt stays at 3 until sync is found, so the latest four dibits are checked
      // after every symbol and the byte boundary can fall on any dibit.
      if (this.mRxDibitCnt == 3) {
        if (this.mDecState == State.SC4) {
          // Sync needs at least 15 symbols with no byte other than 0xFF; after that a 0x00 byte
          // starts RCD. For example, a 0x12 at symbol 10 restarts the count, while 0xFF bytes let
          // it reach 15.
          if ((this.mDscrOut != 255) && (this.mRxSymbolCnt < 15)) {
            this.mRxSymbolCnt = 0;
          } else if (this.mDscrOut == 0) {
            Utils.printLog("Qpsk", "5");

            this.mDecState = State.RCD;
            this.mRxDibitCnt = 0;
            this.mAgcGainSv = this.mAgcGain;
            this.mAgcShiftSv = this.mAgcShift;
            this.mRxSymbolCnt = 0;
          }
        } else if (this.mDecState == State.RCD) {
          this.mRxFifo.write((short)(this.mDscrOut & 0xFF));

          // Reception ends only when mSe falls below 4194304, since toneDetection() skips RCD.
          if (this.mSe < 4194304) {
            Utils.printLog("Qpsk", "6");
            this.mDecState = State.BRK;
          }

          this.mRxDibitCnt = 0;
        } else {
          if (this.mDscrOut == 0) {
            this.mDecState = State.RDY;
            this.mAgcGain = this.mAgcGainSv;
            this.mAgcShift = this.mAgcShiftSv;
          }

          this.mRxDibitCnt = 0;
        }
      } else {
        this.mRxDibitCnt += 1;
      }

      break;

    // Handled on the symbol after the drop: it returns to RDY, records LINE_DROP and restores the
    // saved AGC.
    case BRK:
      this.mDecState = State.RDY;
      this.mDecError = State.LINE_DROP;
      this.mAgcGain = this.mAgcGainSv;
      this.mAgcShift = this.mAgcShiftSv;
      break;

    default:
      break;
    }
  }

  /**
   * 14-tap complex FIR over the half-symbol-spaced samples from gainControl(). The coefficients
   * use their upper 16 bits, and the result starts at 8192 before the 14-bit shift.
   */
  private void equalizer() {
    this.mEqI = 8192;
    this.mEqR = 8192;

    for (int i = 0; i < 14; i++) {
      this.mEqR += this.mEqfDr[this.mEqPtr + i & 0xF] * (this.mEqfCr[i] >> 16) - this.mEqfDi[this.mEqPtr
                      + i & 0xF] * (this.mEqfCi[i] >> 16);
      this.mEqI += this.mEqfDi[this.mEqPtr + i & 0xF] * (this.mEqfCr[i] >> 16) + this.mEqfDr[this.mEqPtr
                      + i & 0xF] * (this.mEqfCi[i] >> 16);
    }

    this.mEqR >>= 14;
    this.mEqI >>= 14;
  }

  /**
   * Scales the matched-filter sum down by 2^mAgcShift, casts it to short, then multiplies by
   * mAgcGain/16384. The clamped result goes into the equalizer ring.
   */
  private void gainControl() {
    this.mRxR >>= this.mAgcShift;
    this.mRxI >>= this.mAgcShift;
    this.mRxR = (short)this.mRxR * this.mAgcGain >> 14;
    this.mRxI = (short)this.mRxI * this.mAgcGain >> 14;

    if (this.mRxR > 32767) {
      this.mRxR = 32767;
     } else if (this.mRxR < -32767) {
      this.mRxR = -32767;
     }
    if (this.mRxI > 32767) {
      this.mRxI = 32767;
     } else if (this.mRxI < -32767) {
      this.mRxI = -32767;
     }

    // Writing at a decreasing index means mEqPtr+i reaches older entries as i grows.
    this.mEqPtr = (this.mEqPtr - 1 & 0xF);
    this.mEqfDr[this.mEqPtr] = (short)this.mRxR;
    this.mEqfDi[this.mEqPtr] = (short)this.mRxI;
  }

  /**
   * Four-tap FIR starting at dPort, the newest input, and moving to older entries. It uses the
   * coefficients from lag4_int(), scales down 15 bits and saturates to the short range.
   */
  private short lag4(short[] delayIn, int dPort) {
    int delayOut = 32768;
    for (int i = 0; i < 4; i++) {
      delayOut += this.mLag4Coef[i] * delayIn[(dPort + i & 0x7)];
    }
    delayOut >>= 15;

    if (delayOut > 32767) {
      delayOut = 32767;
    } else if (delayOut < -32768) {
      delayOut = -32768;
    }
    
    return (short)delayOut;
  }

  /**
   * delta is the signed fractional position between inputs. For delta 0, b is 8192, coef0 is 18432
   * and coef1 and coef2 are 0, giving taps -2048, 18432, 18432, -2048, which sum to 32768.
   */
  private void lag4_int(short delta) {
    short b = (short)(8192 - (delta * delta >> 17));

    short coef0 = (short)(b >> 2);
    coef0 = (short)(coef0 + 16384);

    short coef1 = (short)(delta * coef0 + 16384 >> 15);
    short coef2 = (short)((delta * b + 16384 >> 15) * 2731 + 16384 >> 15);

    this.mLag4Coef[0] = (short)(-(b >> 2) + coef2);

    if (coef0 - coef1 > 32767) {
      this.mLag4Coef[1] = 32767;
    } else {
      this.mLag4Coef[1] = (short)(coef0 - coef1);
    }

    if (coef0 + coef1 > 32767) {
      this.mLag4Coef[2] = 32767;
    } else {
      this.mLag4Coef[2] = (short)(coef0 + coef1);
    }

    this.mLag4Coef[3] = (short)(-(b >> 2) - coef2);
  }

  /**
   * 40-tap complex filter over the newest resampled values; the sums stay unscaled until
   * gainControl() shifts them.
   */
  private void matchFilter() {
    this.mRxI = 16384;
    this.mRxR = 16384;

    for (int i = 0; i < RXF_N; i++) {
      this.mRxR += this.mRxfd[this.mRxfPtr + i & 0x3F] * RXF_R[i];
      this.mRxI += this.mRxfd[this.mRxfPtr + i & 0x3F] * RXF_I[i];
    }
  }

  private void toneDetection() {
    // Averages use weight 1/8. The tone flag is set when the difference from the value four ring
    // entries (two symbols) back has under a quarter of the signal power and that power exceeds
    // 262144.
    this.mSe += (this.mRxR * this.mRxR + this.mRxI * this.mRxI - this.mSe >> 3);

    int de = (short)(this.mRxR - this.mEqfDr[this.mEqPtr + 4 & 0xF]) * (short)(this.mRxR - this.mEqfDr[this.mEqPtr + 4 & 0xF]) + (short)(this.mRxI - this.mEqfDi[this.mEqPtr + 4 & 0xF]) * (short)(this.mRxI - this.mEqfDi[this.mEqPtr + 4 & 0xF]);

    this.mDe += (de - this.mDe >> 3);

    if ((this.mSe >> 2 > this.mDe) && (this.mSe > 262144)) {
      this.mToneFlag = true;
     } else {
      this.mToneFlag = false;
     }

    // State steps run once per symbol and never during RCD.
    if (this.mRxfScnt == 2) {
      if (this.mDecState != State.RCD) {
        if (this.mToneFlag) {
          // The first tone symbol restarts the symbol count; at count 5 the taps are cleared for
          // SC1, and at 85 SC2 starts.
          if (this.mToneFlagCnt == 0) {
            Utils.printLog("Qpsk", "0");
            this.mRxSymbolCnt = 0;
            this.mDecState = State.RDY;
          } else if (this.mRxSymbolCnt == 5) {
            Utils.printLog("Qpsk", "1");
            this.mDecState = State.SC1;
            for (int i = 0; i < 14; i++) {
              this.mEqfCr[i] = (this.mEqfCi[i] = 0);
            }
          } else if (this.mRxSymbolCnt == 85) {
            Utils.printLog("Qpsk", "2");
            this.mDecState = State.SC2;
          }
          this.mToneFlagCnt += 1;
        } else if (this.mToneFlagCnt > 0) {
          // With the count at 100, tone loss gives 3, then 2, then 1. On the fourth tone-free
          // symbol SC2 moves to SC3 with cleared taps, and any other state falls back to RDY.
          if (this.mToneFlagCnt > 4) {
            this.mToneFlagCnt = 4;
          } else if (this.mToneFlagCnt == 1) {
            if (this.mDecState == State.SC2) {
              Utils.printLog("Qpsk", "3");
              this.mDecState = State.SC3;
              for (int i = 0; i < 14; i++) {
                this.mEqfCr[i] = (this.mEqfCi[i] = 0);
              }
            } else {
              Utils.printLog("Qpsk", "9");
              this.mDecState = State.RDY;
              this.mAgcGain = this.mAgcGainSv;
              this.mAgcShift = this.mAgcShiftSv;
            }

            this.mRxSymbolCnt = 0;
          }

          this.mToneFlagCnt -= 1;
        }
      }
    }
  }

  /**
   * LMS step: the error is the reference minus the equalized output. Each tap moves by the
   * conjugate of its input times the error, divided by 4.
   */
  private void updateEq() {
    short er = (short)(this.mEqDr - this.mEqR);
    short ei = (short)(this.mEqDi - this.mEqI);

    for (int i = 0; i < 14; i++) {
      this.mEqfCr[i] += (this.mEqfDr[this.mEqPtr + i & 0xF] * er + this.mEqfDi[this.mEqPtr + i & 0xF] * ei >> 2);

      this.mEqfCi[i] += (this.mEqfDr[this.mEqPtr + i & 0xF] * ei - this.mEqfDi[this.mEqPtr + i & 0xF] * er >> 2);
    }
  }

  /**
   * Adjusts the gain by 1/32 of itself outside the 44739242 to 100663296 band and by (67108864 -
   * mSe) >> 20 inside it. It then trades gain against shift within 13..18, so a gain of 33000 at
   * shift 15 becomes 16500 at shift 14.
   */
  private void updateGain() {
    if (this.mSe < 44739242)
      this.mAgcGain += (this.mAgcGain >> 5);
    else if (this.mSe > 100663296)
      this.mAgcGain -= (this.mAgcGain >> 5);
    else
      this.mAgcGain += (67108864 - this.mSe) >> 20;

    if (this.mAgcGain >= 32768) {
      if (this.mAgcShift > 13) {
        this.mAgcShift -= 1;
        this.mAgcGain >>= 1;
      } else {
        this.mAgcGain = 32767;
      }
    } else if ((this.mAgcGain < 16384) && (this.mAgcShift < 18)) {
      this.mAgcGain <<= 1;
      this.mAgcShift += 1;
    }
  }

  /**
   * Consumes length samples from dataIn starting at port; returns whether decoded bytes are
   * waiting.
   */
  public boolean decoding(short[] dataIn, int port, int length) {
    for (int i = 0; i < length; i++) {
      this.mLagDelay[(int)(this.mLagPtr >> 29)] = dataIn[(i + port)];

      // An output value is produced only when the phase, compared as a wrapped 32-bit difference,
      // has reached the write position.
      if ((int)(this.mPhase - this.mLagPtr) >= 0) {
        // Bits 13 to 28 of mPhase, with the top bit flipped, give the signed fractional offset for
        // the interpolator.
        lag4_int((short)(int)((this.mPhase >> 13 ^ 0x8000)));
        short rxI = lag4(this.mLagDelay, (int)(this.mLagPtr >> 29));

        this.mRxfPtr -= 1;
        this.mRxfPtr &= 63;
        this.mRxfd[this.mRxfPtr] = rxI;

        // Filtering runs on every second value, symbol work on value 2 of each four, and the
        // symbol count advances on value 3.
        if ((this.mRxfScnt & 0x1) == 0) {
          matchFilter();
          gainControl();
          toneDetection();

          if (this.mDecState != State.RDY) {
            if (this.mRxfScnt == 2) {
              updateGain();
              // decoderSm() slices this fresh output and sets the reference that updateEq() then
              // trains against.
              equalizer();
              decoderSm();
              updateEq();

              // The sign of one axis times the other axis gives a phase error; accumulated in
              // mDfreq, it changes the resampler step.
              short dfd = (short)((this.mEqDr >= 0 ? this.mEqI : -this.mEqI) - (this.mEqDi >= 0 ? this.mEqR : -this.mEqR));

              this.mDfreq += ((dfd << 2));
            }
          }
        }

        if (this.mRxfScnt == 3) {
          this.mRxSymbolCnt += 1;
        }
        this.mRxfScnt += 1;
        this.mRxfScnt &= 3;

        // phase accumulator wraps as an unsigned 32-bit value
        this.mPhase -= (this.mFreq - this.mDfreq);
        this.mPhase &= 0xFFFFFFFFL;
      }

      this.mLagPtr -= 536870912L;
      this.mLagPtr &= 0xFFFFFFFFL;
      this.mTotalCnt += 1;
    }
    return !this.mRxFifo.isEmpty();
  }
  
  public void init() {
    this.mFreq = 805306368;
    this.mDecState = (this.mDecError = State.RDY);
    this.mToneFlag = false;
    this.mToneFlagCnt = 0;
    this.mToneSt = 0;
    this.mRxSymbolCnt = 0;
    this.mRxDibitCnt = 0;
    this.mRxfPtr = 0;
    this.mRxfScnt = 0;
    this.mEqPtr = 0;
    this.mPhase = 0L;
    this.mDfreq = 0;
    this.mLagPtr = 0L;
    this.mAgcGainSv = 16384;
    this.mAgcGain = 16384;
    this.mAgcShiftSv = 15;
    this.mAgcShift = 15;
    this.mDe = 0;
    this.mSe = 0;

    for (int i = 0; i < 64; i++) {
      this.mRxfd[i] = 0;
    }

    for (int i = 0; i < 8; i++) {
      this.mLagDelay[i] = 0;
    }

    for (int i = 0; i < 14; i++) {
      this.mEqfDr[i] = 0;
      this.mEqfDi[i] = 0;
    }

    for (int i = 0; i < 14; i++) {
      this.mEqfCr[i] = 0;
      this.mEqfCi[i] = 0;
    }

    this.mTotalCnt = 0;
  }

  /**
   * dataLen is the offset where writing starts, and bytes fill from there to the buffer end while
   * the Fifo has data. Returns the count stored, or -1 for an offset outside the buffer.
   */
  public int readRxData(byte[] dataBuff, int dataLen) {
    int readCnt;

    if ((dataLen < 0) || (dataLen > dataBuff.length))
      return -1;

    for (readCnt = dataLen; (readCnt < dataBuff.length) && (!this.mRxFifo.isEmpty()); readCnt++) {
      dataBuff[readCnt] = (byte)this.mRxFifo.read(1000L);
    }

    return readCnt - dataLen;
  }

  /**
   * Values this class writes are masked to 0..255, so the -1 for an empty Fifo is distinct from
   * them.
   */
  public short readRxData() {
    if (!this.mRxFifo.isEmpty()) {
      return this.mRxFifo.read(1000L);
    }
    return -1;
  }
}
