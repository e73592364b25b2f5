/*
 * Matches a query against a string split into parts. Each Chinese, letter or digit character
 * stands alone as a part, and each run of the same non-word type forms one part. The constructor
 * builds the parts once. Both match methods then run a backtracking search that gives every part a
 * count of input characters it consumes, and wrap that array, or null, in a PinyinMatcher. For
 * word parts the comparison text comes from patternParts at the character's position, so matching
 * depends on the constructor's second argument.
 */
package com.melmetec.tchat.contacts.match;

import android.text.TextUtils;

/**
 * 
 * 提供拼音匹配
 * 
 */
public class PinyinIndex extends BaseMutilPartsIndex implements MultiMatchable<PinyinMatcher> {

    public PinyinIndex(String pattern, String[] patternParts) {
        super(pattern, patternParts);
        initParts();
    }

    /**
     * 初始化词组
     */
    private void initParts() {
        String lpattern = this.mPattern;
        // A null pattern yields zero parts and empty arrays, so every later match returns null.
        if (lpattern == null) {
            lpattern = "";
        }

        final int len = lpattern.length();

        int[] partTypes = new int[len];   //当前字符串中每个字符的类型
        int[] partIndex = new int[len];   //当前字符串中每个字符的码点
        int point = -1;
        int pointCount = 0;
        int lastT = -1;
        int curT;
        for (int i = 0; i < len; i++) {
            int ch = lpattern.codePointAt(i);
            if (Character.isDigit(ch)) {
                partTypes[i] = Indexable.TYPE_DIGIT;
            } else if ((ch - 0x4e00) >= 0 && (ch - 0x4e00) < (0x9fa5 - 0x4e00 + 1)) {
                partTypes[i] = Indexable.TYPE_CHINESE;
            } else if (Character.isLetter(ch)) {
                partTypes[i] = Indexable.TYPE_LETTER;
            } else if (Character.isSpaceChar(ch)) {
                partTypes[i] = Indexable.TYPE_SPACE;
            } else {
                partTypes[i] = Indexable.TYPE_OTHER;
            }
            partIndex[i] = ch;
            curT = partTypes[i];
            
            // A new part starts when the type changes or the previous character was a word type,
            // so "ab  c" gives four parts: a, b, the two spaces, and c.
            if(curT != lastT || isWordType(lastT)){
                pointCount++;
                lastT = partTypes[i];
            }
        }

        mMatchPartTypes = new int[pointCount];
        mMatchPartIndexs = new int[pointCount];
        mMatchParts = new String[pointCount];
        
        int tempPoint = 0;
        for (int i = 0; i < len; i++) {
            curT = partTypes[i];
            // Uses the same rule as the counting pass, so tempPoint ends at pointCount and the
            // arrays are filled exactly.
            if (curT != point || isWordType(point)) {
                mMatchPartTypes[tempPoint] = partTypes[i];
                mMatchPartIndexs[tempPoint] = i;
                partIndex[tempPoint] = partIndex[i];
                point = partTypes[i];
                
                tempPoint++;
            }
        }
        
        // Without patternParts every entry of mMatchParts stays null. findMatch then matches
        // Chinese parts only by the character itself, and letter, digit and symbol parts can never
        // match.
        if (mPatternParts != null && mPatternParts.length > 0) {
            for (int i = 0; i < pointCount; i++) {
                if(isWordType(mMatchPartTypes[i])){
                    // patternParts must be indexed by character position and be at least as long
                    // as the pattern, because the lookup uses the part's start offset.
                    mMatchParts[i] = mPatternParts[mMatchPartIndexs[i]];
                }else{
                    // A non-word part spans from its start to the next part's start, or to the end
                    // of the pattern for the last part.
                    int end = i == pointCount -1?len:mMatchPartIndexs[i+1];
                    mMatchParts[i] =  mPattern.substring(mMatchPartIndexs[i], end);
                }
            }
        }
    }
    
    /**
     * 匹配某个字符串是否局部或者完全匹配
     * @param input
     * @return
     */
    @Override
    public PinyinMatcher match(String input) {
        
        int[] match = null;
        // Null or empty input skips the search, giving a matcher whose find() is false; this
        // overload passes initialsFirst as true.
        if(!TextUtils.isEmpty(input)){
            match = findMatch(input, mMatchParts, mMatchPartTypes, false, true);
        }
        return new PinyinMatcher(this, input, match);
    }
    
    /**
     * 把输入的字符串与原始信息匹配看是否匹配成功
     * @param input
     * @param initialsFirst 是否先只按各词首字母匹配
     */
    @Override
    public PinyinMatcher match(String input, boolean initialsFirst){
        int[] match = null;
        if(!TextUtils.isEmpty(input)){
            match = findMatch(input, mMatchParts, mMatchPartTypes, false, initialsFirst);   
        }
        return new PinyinMatcher(this, input, match);
    }

    /**
     * 逐个词元回溯匹配输入，返回每个词元匹配到的输入字符数，匹配不到返回 null
     */
    private int[] findMatch(String input, String[] parts, int[] type, boolean findAll, boolean initialsFirst) {
        
        // count[i] is how many input characters part i consumes, and offset is where the current
        // part starts reading input. Each step grows count[index] by one and checks, ignoring
        // case, that parts[index] begins with that many input characters. On a match the next part
        // starts after them. On a miss the part is reset and the search steps back so the previous
        // part can take one more character. Example: parts {"zhang","san"} and input "zhangs":
        // part 0 grows from 1 to 5 while part 1 keeps failing on h, a, n and g, then part 1 takes
        // "s" and [5,1] is returned.
        final int len = type.length;
        int count[] = new int[len];   //每个词元匹配到的输入字符数
        restart:
        while (true) {
            int start = 0;    //本轮匹配起始的词元
            int index = 0;    //当前比较的词元
            nextStart:
            while (true) {
                int offset = 0;   //输入的字符串中当前执行对比的位置
                forward:
                while (true) {
                    int directly = 1;
                    // start is the first part a match may begin at. When backtracking drops below
                    // it, the else branch moves on, so a full-mode match covers a consecutive run
                    // of parts that may begin anywhere.
                    while (start < type.length) {
                        // A space at start also goes to the else branch, so a match never begins
                        // on a space part.
                        if (index >= start && type[start] != Indexable.TYPE_SPACE) {
                            // The parts ran out while input remains, so step back to the last part
                            // and let it try one more character.
                            if (index >= len) {
                                index--;
                                offset = offset - count[index];
                                directly = -1;
                            }
                            
                            // Space parts consume nothing and are passed over in the current
                            // direction. When moving back, the offset is rewound by the count of
                            // the part landed on.
                            if (type[index] == Indexable.TYPE_SPACE) {
                                index += directly;
                                if (directly == 1 && index > -1 && index < len) {
                                    count[index] = 0;
                                }
                                if (directly == -1 && index > -1) {
                                    offset = offset - count[index];
                                }
                                continue;
                            }
                            
                            /**
                             * 匹配字符
                             */
                            count[index]++;
                            // In initials mode a part may consume only one character; a second
                            // attempt falls through to the block after this if.
                            if (!initialsFirst || count[index] <= 1) {
                                boolean match;
                                // Symbol runs are compared literally. On a miss the part is
                                // cleared and skipped in the current direction like a space, so a
                                // forward search can pass over punctuation.
                                if (type[index] == Indexable.TYPE_OTHER) {
                                    //特殊符号必须完全一致
                                    if (parts[index] == null || !parts[index].regionMatches(true, 0, input, offset, count[index])) {
                                        count[index] = 0;
                                        index += directly;
                                        if (directly == 1 && index > -1 && index < len) {
                                            count[index] = 0;
                                        }
                                        if (directly == -1 && index > -1) {
                                            offset = offset - count[index];
                                        }
                                        continue;
                                    }
                                    match = true;
                                } else if (type[index] == Indexable.TYPE_CHINESE) {
                                    //中文
                                    match = parts!=null && parts.length>0 && parts[index] != null && parts[index].regionMatches(true, 0, input, offset, count[index]);
                                    // A part containing '\n' also offers the text after it as a
                                    // second reading to compare against.
                                    if (!match && parts!=null && parts.length>0 && parts[index] != null) {
                                        int ind = parts[index].indexOf('\n');
                                        match = ind < 0 ? false : parts[index].regionMatches(true, ind + 1, input, offset, count[index]);
                                    }
                                    // For a single input character the Chinese character itself is
                                    // also accepted, so typing it directly matches.
                                    if (!match && count[index] == 1) {
                                        match = input.regionMatches(offset, mPattern, mMatchPartIndexs[index], 1);
                                    }
                                } else {
                                    //字母和数字
                                    match = parts!=null && parts.length>0 && parts[index] != null && parts[index].regionMatches(true, 0, input, offset, count[index]);
                                }
                                
                                if (match) {
                                    // The input is fully consumed; with findAll false, which both
                                    // callers pass, the counts are returned at once.
                                    if (count[index] + offset == input.length()) {
                                        if (!findAll) {
                                            return count;
                                        }
                                        continue;
                                    }
                                    offset = offset + count[index];
                                    index++;
                                    if (index > -1 && index < len) {
                                        count[index] = 0;
                                    }
                                    continue forward;
                                }
                                count[index] = 0;
                                index--;
                                if (index > -1) {
                                    offset = offset - count[index];
                                }
                                directly = -1;
                                continue;
                            }
                            //只按首字母匹配不到，清空后重新完整匹配
                            count[index] = 0;
                            // Initials mode needed a second character here. While enough parts
                            // remain from start, the next pass takes the else branch below. With
                            // fewer parts than input characters, it restarts in full mode right
                            // here.
                            index = start - 1;
                            if (type.length - start >= input.length()) {
                                continue;
                            }
                            count[0] = 0;
                        } else {
                            index = start + 1;
                            if (index < len) {
                                count[index] = 0;
                            }
                            // In initials mode only start 0 is tried before falling back to a full
                            // search from part 0. In full mode the next start is tried, and once
                            // start passes the last part the loop ends with null.
                            if (!initialsFirst || index >= type.length) {
                                start = index;
                                continue nextStart;
                            }
                            count[0] = 0;
                        }
                        // Counts are reset part by part as the search moves forward, so clearing
                        // count[0] is enough for the fresh pass.
                        initialsFirst = false;
                        continue restart;
                    }
                    // Reached once start passes the last part, meaning no consecutive run of parts
                    // matches the whole input.
                    return null;
                }
            }
        }
    }

    /**
     * Chinese, letter and digit are the word types. Each such character is its own part and counts
     * toward getWordLength.
     */
    private boolean isWordType(int type) {
        if (Indexable.TYPE_CHINESE ==       type || Indexable.TYPE_DIGIT ==    type
           || Indexable.TYPE_LETTER ==      type) {
            return true;
        }
        return false;
    }
}
