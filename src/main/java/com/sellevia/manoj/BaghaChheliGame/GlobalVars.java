package com.sellevia.manoj.BaghaChheliGame;

/**
 * The game state that BoardView and BaghaChheli share, and the tables of the board.
 * <p>
 * Points are numbered 1 to 25 row by row (point = col + 1 + 5 * row), as BoardView draws them;
 * index 0 of the 26-entry tables is no point. Steps follow every row and column, and the
 * diagonals run only through the odd points: 1-7-13-19-25, 5-9-13-17-21 and the inner diamond
 * 3-7-11, 3-9-15, 11-17-23, 15-19-23.
 * </p>
 */
public class GlobalVars {

    //Game state
    public static int mGameLevel = 1; //1, 2 or 3 (expert)
    public static int moveCnt = 0; //Go presses in this game, a draw past 100
    public static int moveState = 1; //0: a user move waits for Go or Undo
    public static int last2Moves[][] = new int[2][2]; //[0] user's, [1] computer's last move: {to, from}, from 0 for a placement
    public static int resCellCnt = 0; //entries 1..resCellCnt of reservedCells are valid
    public static int reservedCells[] = new int[26]; //points kept for Chhelis, 1-based
    public static int att_Flag = 0, att_Pos_Old = 0, att_Pos_New = 0; //pending approach move of a Bagha
    public static char attackFlag = '\0';
    public static int TigerToPlay = 0; //3 or 4: the Bagha roamAroundTop plays next
    public static int currTriIndex = -1; //row of trianglePos in play, -1 for none
    public static int bestMoveCnt = 0; //rows used in possibleMoves
    public static int possibleMoves[][] = new int[32][4]; //{from, to, to - from, score}, 4 Baghas x 8 steps
    public static int cellLockFlag = 0;

    //Point types: the nine inner points, and the border split by what the computer does there
    public static final int POS_INNER = 1; //7, 8, 9, 12, 13, 14, 17, 18, 19
    public static final int POS_BOARDER = 2; //middles of the edges, 3, 11, 15, 23: five neighbours
    public static final int POS_SAFE = 3; //corners, where a Chheli can never be jumped
    public static final int POS_RESERVE = 4; //the other edge points: three neighbours, easy for Chhelis to close

    public static final int posnType[] = {0,
        POS_SAFE,    POS_RESERVE, POS_BOARDER, POS_RESERVE, POS_SAFE,
        POS_RESERVE, POS_INNER,   POS_INNER,   POS_INNER,   POS_RESERVE,
        POS_BOARDER, POS_INNER,   POS_INNER,   POS_INNER,   POS_BOARDER,
        POS_RESERVE, POS_INNER,   POS_INNER,   POS_INNER,   POS_RESERVE,
        POS_SAFE,    POS_RESERVE, POS_BOARDER, POS_RESERVE, POS_SAFE};

    //Order in which the computer's Chhelis fill empty points, 1 first: the fewer lines a Chheli
    //can be jumped along, the sooner
    public static final int posnFillPref[] = {0,
        1, 2, 3, 2, 1,
        2, 5, 4, 5, 2,
        3, 4, 5, 4, 3,
        2, 5, 4, 5, 2,
        1, 2, 3, 2, 1};

    //Points one step away along a line, ended by 0 (rows of 9, so a point with eight neighbours
    //still ends with 0)
    public static final int adjacentPos[][] = {
        { 0,  0,  0,  0,  0,  0,  0,  0,  0},
        { 2,  6,  7,  0,  0,  0,  0,  0,  0}, // 1
        { 1,  3,  7,  0,  0,  0,  0,  0,  0}, // 2
        { 2,  4,  7,  8,  9,  0,  0,  0,  0}, // 3
        { 3,  5,  9,  0,  0,  0,  0,  0,  0}, // 4
        { 4,  9, 10,  0,  0,  0,  0,  0,  0}, // 5
        { 1,  7, 11,  0,  0,  0,  0,  0,  0}, // 6
        { 1,  2,  3,  6,  8, 11, 12, 13,  0}, // 7
        { 3,  7,  9, 13,  0,  0,  0,  0,  0}, // 8
        { 3,  4,  5,  8, 10, 13, 14, 15,  0}, // 9
        { 5,  9, 15,  0,  0,  0,  0,  0,  0}, // 10
        { 6,  7, 12, 16, 17,  0,  0,  0,  0}, // 11
        { 7, 11, 13, 17,  0,  0,  0,  0,  0}, // 12
        { 7,  8,  9, 12, 14, 17, 18, 19,  0}, // 13
        { 9, 13, 15, 19,  0,  0,  0,  0,  0}, // 14
        { 9, 10, 14, 19, 20,  0,  0,  0,  0}, // 15
        {11, 17, 21,  0,  0,  0,  0,  0,  0}, // 16
        {11, 12, 13, 16, 18, 21, 22, 23,  0}, // 17
        {13, 17, 19, 23,  0,  0,  0,  0,  0}, // 18
        {13, 14, 15, 18, 20, 23, 24, 25,  0}, // 19
        {15, 19, 25,  0,  0,  0,  0,  0,  0}, // 20
        {16, 17, 22,  0,  0,  0,  0,  0,  0}, // 21
        {17, 21, 23,  0,  0,  0,  0,  0,  0}, // 22
        {17, 18, 19, 22, 24,  0,  0,  0,  0}, // 23
        {19, 23, 25,  0,  0,  0,  0,  0,  0}, // 24
        {19, 20, 24,  0,  0,  0,  0,  0,  0}  // 25
    };

    //Landing points of a jump: two steps straight along one line, over the neighbour between,
    //ended by 0
    public static final int jumpPosn[][] = {
        { 0,  0,  0,  0,  0,  0,  0,  0,  0},
        { 3, 11, 13,  0,  0,  0,  0,  0,  0}, // 1
        { 4, 12,  0,  0,  0,  0,  0,  0,  0}, // 2
        { 1,  5, 11, 13, 15,  0,  0,  0,  0}, // 3
        { 2, 14,  0,  0,  0,  0,  0,  0,  0}, // 4
        { 3, 13, 15,  0,  0,  0,  0,  0,  0}, // 5
        { 8, 16,  0,  0,  0,  0,  0,  0,  0}, // 6
        { 9, 17, 19,  0,  0,  0,  0,  0,  0}, // 7
        { 6, 10, 18,  0,  0,  0,  0,  0,  0}, // 8
        { 7, 17, 19,  0,  0,  0,  0,  0,  0}, // 9
        { 8, 20,  0,  0,  0,  0,  0,  0,  0}, // 10
        { 1,  3, 13, 21, 23,  0,  0,  0,  0}, // 11
        { 2, 14, 22,  0,  0,  0,  0,  0,  0}, // 12
        { 1,  3,  5, 11, 15, 21, 23, 25,  0}, // 13
        { 4, 12, 24,  0,  0,  0,  0,  0,  0}, // 14
        { 3,  5, 13, 23, 25,  0,  0,  0,  0}, // 15
        { 6, 18,  0,  0,  0,  0,  0,  0,  0}, // 16
        { 7,  9, 19,  0,  0,  0,  0,  0,  0}, // 17
        { 8, 16, 20,  0,  0,  0,  0,  0,  0}, // 18
        { 7,  9, 17,  0,  0,  0,  0,  0,  0}, // 19
        {10, 18,  0,  0,  0,  0,  0,  0,  0}, // 20
        {11, 13, 23,  0,  0,  0,  0,  0,  0}, // 21
        {12, 24,  0,  0,  0,  0,  0,  0,  0}, // 22
        {11, 13, 15, 21, 25,  0,  0,  0,  0}, // 23
        {14, 22,  0,  0,  0,  0,  0,  0,  0}, // 24
        {13, 15, 23,  0,  0,  0,  0,  0,  0}  // 25
    };

    //Triangles whose sides each run three steps along lines: {a, b, c}, a-b one of the diagonal
    //runs 1-19, 7-25, 5-17, 9-21, and c the tip where a row and a column of three steps meet
    public static final int trianglePos[][] = {
        {19, 1, 4}, {19, 1, 16}, {7, 25, 10}, {7, 25, 22},
        {17, 5, 2}, {17, 5, 20}, {9, 21, 6}, {9, 21, 24}};

    //Upper and lower triangles: {point called first, then the two others}
    public static final int triangleBase[][] = {
        {19, 1, 4}, {17, 5, 2}, {7, 25, 22}, {9, 21, 24}};

    //Openings for the computer's four Baghas: levels 1 and 2
    public static final int initTPos[][] = {
        {1, 5, 21, 25}, {3, 11, 15, 23}, {7, 9, 17, 19}, {1, 3, 5, 23}, {21, 23, 25, 3},
        {1, 11, 21, 15}, {5, 15, 25, 11}, {2, 4, 22, 24}, {6, 10, 16, 20}, {8, 12, 14, 18}};

    //Openings for the computer's four Baghas: level 3, set for the triangles
    public static final int initTPosExpert[][] = {
        {19, 1, 4, 13}, {17, 5, 2, 13}, {7, 25, 22, 13}, {9, 21, 24, 13}, {19, 1, 16, 9},
        {17, 5, 20, 7}, {7, 25, 10, 17}, {9, 21, 6, 19}, {7, 9, 17, 19}, {1, 5, 21, 25}};
}
