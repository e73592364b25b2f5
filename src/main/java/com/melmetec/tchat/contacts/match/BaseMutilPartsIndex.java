/*
 * Index base for strings split into parts. A subclass constructor fills the three parallel mMatch*
 * arrays with one entry per part. The getters hand those arrays out directly, so matchers read the
 * same data the index built.
 */
package com.melmetec.tchat.contacts.match;

public abstract class BaseMutilPartsIndex extends BaseIndex  {
    
    public  String   mPatternParts[];    // 待搜索的词条建立的词元组, 如果此项有，优先使用此项去匹配，当匹配不到时再使用pattern对应的元素
    
    public  String   mMatchParts[];    // 这里只保存有意义词的元素的值
    
    public  int[]    mMatchPartIndexs; // 原始词中的某个词元所对应在字符串中的位置
    
    public  int[]    mMatchPartTypes;  // 原始词中的某个词元的类型
    
    /**
     * 初始化一串字符串和该串字符串的拼音
     * @param patterns
     * @param patternParts
     */
    public BaseMutilPartsIndex(String patterns, String[] patternParts){
        super(patterns);
        this.mPatternParts = patternParts;
    }
    
    /**
     * 获取某个匹配词在原始词中的位置
     * @return
     */
    public int[] getMatchPartIndexs (){
        return this.mMatchPartIndexs;
    }
    
    /**
     * 获取某个匹配词的类型
     * 1、汉字  2、字母  4、其他  8、数字  16、空格
     * @return
     */
    public int[] getMatchPartTypes (){
        return this.mMatchPartTypes;
    }
    
    /**
     * 获取某个词元
     * @return
     */
    public String[] getMatchParts (){
        return this.mMatchParts;
    }
    
    /**
     * 获取匹配词的用于匹配的元素数组
     * @return
     */
    public String[] getPatternParts(){
        return this.mPatternParts;
    }
    
    /**
     * 获取字符串中有效词的数量
     * @return
     */
    @Override
    public int getWordLength(){
        // Counts only Chinese, letter and digit parts and skips space and symbol parts, so part
        // types {2,4,8} give 2. Before the part arrays exist the count is 0.
        if(this.mMatchPartTypes == null){
            return 0;
        }else{
            int lent = 0;
            for(int matchT:mMatchPartTypes){
            	if(matchT == 1 || matchT == 2 || matchT == 8){
	                lent++;
	            }
            }
            return lent;
        }
    }
}
