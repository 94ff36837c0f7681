package tree;

import java.awt.Font;

import utils.SomeUsefullStuff;

/**
 * This class extends the phylogenetic tree by adding grpahics
 */
public class GraphicalTree extends Tree
{
    //tree layout variables
    /**general appearance of tree*/
    public static int SPACE_FROM_EDGE_OF_GRAPH=40;//this is the amount of space between the side of the tree and the edge of the viewport
    /**
     * These layout sizes are static, so every GraphicalTree shares them and setSpaceFromEdges
     * changes all of them at once.
     */
    public static int SPACE_FROM_TOP_OF_GRAPH=40;
    /**
     * Computed once when the class is initialised, so later changes to HEIGHT_OF_APPLICATION do
     * not reach it.
     */
    public static int INITIAL_TREE_DIAMETER_SIZE=SomeUsefullStuff.HEIGHT_OF_APPLICATION-180;
    public static int INITIAL_TREE_HEIGHT_SIZE=SomeUsefullStuff.HEIGHT_OF_APPLICATION-180;
    private int smallestX=-1;
    private int smallestY=-1;

    private int vertexDiameter;

    /**
     * multiplies the branch lengths on the PCM structure in order to turn into x,y coordinates (radial), which are born and store on each vertex object
     */
    protected double circleTreemag;//turns th tree into a circle, the higher this value, the bigger hte circle
    private int fontType;
    private int fontSizeSquare;
    private int fontSizeCircle;
    private String fontStyle;
    private Font treeFont;

    /**
     * refernece angle for radial tree
     */
    private double circularStartAngle;

    /**
     * Allows us to zoom up on the manuallOptimizer so that we are forced to scroll around when we want to find where the leaves we want to move are
     */
    private double extraManualOptimizerSpace;

    private double yExpansion;
    private double xExpansion;

    /**
     * circleTreemag and xExpansion are still 0 when the fitting calls run, so each fit grows from
     * 0 by its own step until the diameter reaches the initial size.
     */
    public GraphicalTree(String newickTree)
    {
        super(newickTree);

        fontStyle="Ariel";
        fontType=Font.PLAIN;
        fontSizeCircle=10;
        fontSizeSquare=10;
        vertexDiameter=4;
        circularStartAngle=0;
        extraManualOptimizerSpace=0;
        circleTreemag=findBestCircleTreeMagnification(GraphicalTree.INITIAL_TREE_DIAMETER_SIZE);
        xExpansion=findBestXExpansion(GraphicalTree.INITIAL_TREE_DIAMETER_SIZE);
        yExpansion=1;
    }

    /**
     * Without a root the three scale factors stay 0 until set. A yExpansion of 0 would put every
     * leaf of the square layout at the top margin.
     */
    public GraphicalTree()
    {
        fontStyle="Ariel";
        fontType=Font.PLAIN;
        fontSizeCircle=10;
        fontSizeSquare=10;
        vertexDiameter=4;
        circularStartAngle=0;
        extraManualOptimizerSpace=0;

        if(treeRoot!=null)
        {
            //helps prevent problems for when asking the GUI to be repainted when no tree has been loaded into memory
            circleTreemag=findBestCircleTreeMagnification(GraphicalTree.INITIAL_TREE_DIAMETER_SIZE);
            xExpansion=findBestXExpansion(GraphicalTree.INITIAL_TREE_DIAMETER_SIZE);
            yExpansion=1;
        }
    }
    
    //***************************************************************************************************************************//
    //The Methods belwo are used to maniuplate and control the layout, vertex placement and overall appearance of the phylogenetic tree on the display
    //***************************************************************************************************************************//

    public void setSpaceFromEdges(int spaceFromTop, int spaceFromEdge)
    {
        // Writes static fields, so all instances are affected.
        GraphicalTree.SPACE_FROM_EDGE_OF_GRAPH=spaceFromEdge;
        GraphicalTree.SPACE_FROM_TOP_OF_GRAPH=spaceFromTop;
    }

    public Font getSquareTreeFont()
    {
        return new Font(fontStyle, fontType, fontSizeSquare);
    }
    
    public Font getCircleTreeFont()
    {
        return new Font(fontStyle, fontType, fontSizeCircle);
    }

    public void setTreeFontStyle(String fontStyle)
    {
        this.fontStyle=fontStyle;
    }

    public void setTreeFontType(int fontType)
    {
        this.fontType=fontType;
    }

    /**
     * Only sizes 5 to 15 are accepted and others are ignored without notice. The circle font size
     * takes any value.
     */
    public void setSquareTreeFontSize(int fontSize)
    {
        if(fontSize<16&&fontSize>4)//enforce some boundaries because you don't want a font size of 0 or 50, that's pretty dumb and cannot be seen
        {
            this.fontSizeSquare=fontSize;
        }    
    }

    public void setCircleTreeFontSize(int fontSize)
    {
        this.fontSizeCircle=fontSize;
    }

    /**
     * computes the font size for a square tree
     */
    public int findBestSquareTreeFontSize()
    {
        // Half of the vertical space per leaf, truncated. Example: height 600, yExpansion 1 and 30
        // leaves give 20, so the result is 10.
        return ((int)(INITIAL_TREE_HEIGHT_SIZE*yExpansion/this.getRoot().getNoOfLeafNodes()))/2;
    }

    public String getTreeFontStyle()
    {
        return this.fontStyle;
    }

    public int getTreeFontType()
    {
        return this.fontType;
    }

    public int getSquareTreeFontSize()
    {
        return this.fontSizeSquare;
    }

    public int getCircleTreeFontSize()
    {
        return this.fontSizeCircle;
    }

    public int getVertexDiameter()
    {
        return vertexDiameter;//with of the vertex circle we draw on the tree
    }

    /**
     * A hit is any vertex within vertexDiameter/2 of the mouse on both axes; with diameter 4 that
     * is a 5 by 5 pixel square. Hits are stored in currentVertexPtr, which is not cleared here, so
     * a miss returns whatever it held before.
     */
    public Vertex getVertexWithCoordinates(Vertex vertex, int xMousePosition, int yMousePosition)//finds the vertex delegated to the mouse
    {
        // Only the root is tested on its own; every other vertex is tested as a child of its
        // parent.
        if(vertex.getIsTheRoot())//the root has no ptrToParent
        {
           if(xMousePosition+vertexDiameter/2>=vertex.getX()&&xMousePosition-vertexDiameter/2<=vertex.getX())
           {
                if(yMousePosition+vertexDiameter/2>=vertex.getY()&&yMousePosition-vertexDiameter/2<=vertex.getY())
                {
                    currentVertexPtr=vertex;
                    return vertex;
                }
           }
        }

        Object[] children=vertex.getChildren().toArray();
        Vertex currentVertex;

        //so we aren't talking about the root, we are talking about the instance of a parent or below
        for(int j=0;j!=children.length;j++)
        {
            currentVertex=(Vertex)(children[j]);

            //if we are clicking on the vertex, say so, make it more explicit
            if(xMousePosition+vertexDiameter/2>=currentVertex.getX()&&xMousePosition-vertexDiameter/2<=currentVertex.getX())
            {
                if(yMousePosition+vertexDiameter/2>=currentVertex.getY()&&yMousePosition-vertexDiameter/2<=currentVertex.getY())
                {
                    currentVertexPtr=currentVertex;

                    return currentVertexPtr;
                }
            }

            if(currentVertex.getNoOfChildren()>0)
            {
                // The return value is not used. A hit in the subtree reaches the caller only
                // through currentVertexPtr, and the loop goes on with the remaining siblings.
                getVertexWithCoordinates(currentVertex, xMousePosition, yMousePosition);
            }
        }

        return currentVertexPtr;
    }

    /**
     * how much we need to expand the x dimension so that the whole tree fits
     */
    public void setXExpansion(double expansionFactor)
    {
        this.xExpansion=expansionFactor;
    }

    /**
     * how much we need to expand the x dimension so that the whole tree fits
     */
    public double getXExpansion()
    {
        return xExpansion;
    }

    /**
     * sets how much the tree needs to be expanded the y direction in order to properly occupy the view port
     */
    public void setYExpansion(double expansionFactor)
    {
        this.yExpansion=expansionFactor;
    }

    public double getYExpansion()
    {
        return yExpansion;
    }

    /**
     * returns how wide the view port has to be when printing to PDF in order to fit the whole square cladogram,
     * otherwise part of the tree will be cut off
     */
    public double getWidthOfSquareTreeForPDF()
    {
        // Matches the x scaling used in setSquareCoords; SPACE_FROM_EDGE_OF_GRAPH is not included.
        return getTreeDiameterBeforeGraphicalMods()*getXExpansion();
    }

    /**
     * expand the tree size so that its vertical space fits that of the screen; matches the leaf
     * slots of setSquareCoordsInitialize, one a leaf
     */
    public double getHeightOfSquareTreeForPDF()
    {
        int noOfLeaves=this.getRoot().getNoOfLeafNodes();
        return noOfLeaves*Math.max(1, GraphicalTree.INITIAL_TREE_HEIGHT_SIZE/noOfLeaves)*getYExpansion();
    }

    public double getFullCircleTreeDiameterForPDFSize()
    {
        // Matches the radial layout, which scales branch lengths by the magnification alone.
        return getTreeDiameterBeforeGraphicalMods()*getCircleTreeMagnification();
    }

    /**
     * we have a size we want the tree to expand to
     */
    public double findBestXExpansion(int desiredTreeSize)
    {
        double treeSizeToReach=desiredTreeSize;//this is how big we want the tree to be
        double currentDiameterAfterAdjustmentAttempt=getTreeDiameterBeforeGraphicalMods()*getXExpansion();

        // A tree of diameter 0 stays the same size whatever the expansion, so it is left as it is.
        if(currentDiameterAfterAdjustmentAttempt<desiredTreeSize&&getTreeDiameterBeforeGraphicalMods()>0)
        {
            //our current setting is NOT good enough
            while(currentDiameterAfterAdjustmentAttempt<treeSizeToReach)
            {
                this.setXExpansion(getXExpansion()+0.5);
                currentDiameterAfterAdjustmentAttempt=getTreeDiameterBeforeGraphicalMods()*getXExpansion();
            }
        }
        else if(currentDiameterAfterAdjustmentAttempt>desiredTreeSize)
        {
            while(currentDiameterAfterAdjustmentAttempt>treeSizeToReach)
            {
                this.setXExpansion(getXExpansion()-0.5);
                currentDiameterAfterAdjustmentAttempt=getTreeDiameterBeforeGraphicalMods()*getXExpansion();
            }
        }

        return getXExpansion();
    }

    /**
     * sets the magnification of the radial tree, a magnification of 0 is replaced by 0.1
     */
    public void setCircleTreeMagnification(double magnificationFactor)
    {
        if(magnificationFactor==0)
        {
            //it's going to vanish if magnification is 0
            this.circleTreemag=0.1;
        }
        else
        {
            this.circleTreemag=magnificationFactor;
        }
    }

    public double getCircleTreeMagnification()
    {
        return this.circleTreemag;
    }

    /**
     * Same stepping as findBestXExpansion but by 1, and a tree of diameter 0 is left as it is too.
     * A decrement that reaches 0 is turned into 0.1 by the setter, so a further step lands on -0.9.
     */
    public double findBestCircleTreeMagnification(int desiredTreeSize)
    {
        double treeSizeToReach=desiredTreeSize;//this is how big we want the tree to be
        double currentDiameterAfterAdjustmentAttempt=getTreeDiameterBeforeGraphicalMods()*getCircleTreeMagnification();

        if(currentDiameterAfterAdjustmentAttempt<desiredTreeSize&&getTreeDiameterBeforeGraphicalMods()>0)
        {
            while(currentDiameterAfterAdjustmentAttempt<treeSizeToReach)
            {
                this.setCircleTreeMagnification(getCircleTreeMagnification()+1);
                currentDiameterAfterAdjustmentAttempt=getTreeDiameterBeforeGraphicalMods()*getCircleTreeMagnification();
            }
        }
        else if(currentDiameterAfterAdjustmentAttempt>desiredTreeSize)
        {
            while(currentDiameterAfterAdjustmentAttempt>treeSizeToReach)
            {
                //this must be decreased
                this.setCircleTreeMagnification(getCircleTreeMagnification()-1);
                currentDiameterAfterAdjustmentAttempt=getTreeDiameterBeforeGraphicalMods()*getCircleTreeMagnification();
            }
        }

        return getCircleTreeMagnification();
    }

    @Override
    public void growRandomTree(int maxNoOfLeaves, double branchProbability, double extinctionProbability)
    {
        // A new random tree changes the diameter, so the circle magnification is fitted again
        // while xExpansion is left as it was. The return value is not needed because the fit
        // stores it.
        super.growRandomTree(maxNoOfLeaves, branchProbability, extinctionProbability);

        findBestCircleTreeMagnification(GraphicalTree.INITIAL_TREE_DIAMETER_SIZE);
    }

    /**
     * by default this is set to 0, but it can be used to scroll the radial tree through its arcs
     */
    public void setCircularStartAngle(double referenceAngle)
    {
        this.circularStartAngle=referenceAngle;
    }

    public void setExtraManualOptimizerSpace(double size)
    {
        this.extraManualOptimizerSpace=size;
    }

    //this is the only public access point to call and compute the x,y coordinates
    public void setVertexCoordinatesCircular(int rootX, int rootY)
    {
       Vertex root=this.getRoot();
       root.setX(rootX);
       root.setY(rootY);

       this.setRadialCoordonates(root, circularStartAngle);
    }

    //setting the radial coordinates of the vertices in the tree
    private void setRadialCoordonates(Vertex node, double angle)
    {
        int sizeOfRootNode=treeRoot.getNoOfLeafNodes();//number of leaves in the whole tree
        double sectorAngle=0;//accumulated angle used up by the previous children
        double factor=0;
        double angleBefore=0;
        double angleAfter=0;
        double sector;
        double distance;
        Object[] children=node.getChildren().toArray();

        // The extra term extra - extra/n adds nothing for a node with one leaf and approaches
        // extraManualOptimizerSpace as n grows; for example, 0.2 with 4 leaves adds 0.15.
        if(node.getNoOfLeafNodes()>0)
        {
            //the angle of the node's sector is proportional to its number of leaves
            //the below extra space is added for the hand optimizer space not the radial space
            factor=(6.283185307/sizeOfRootNode)*node.getNoOfLeafNodes()+(extraManualOptimizerSpace-extraManualOptimizerSpace/node.getNoOfLeafNodes());
        }
        else
        {
            factor=(6.283185307/sizeOfRootNode)*node.getNoOfLeafNodes();
        }

        // Angle per leaf. Example: 12 leaves in the tree and a node with 3 give factor π/2 and
        // sector π/6 when no extra space is set.
        sector=factor/node.getNoOfLeafNodes();

        Vertex currentVertex;

        //each child gets a part of the sector proportional to its number of leaves
        for(int j=0;j!=children.length;j++)
        {
            currentVertex=(Vertex)(children[j]);

            //calculate the angle, I do this BEFORE I assign the x,y coordinates
            if(currentVertex.getNoOfLeafNodes()==0)
            {
                // A child reporting 0 leaf nodes takes one sector, the same as a single leaf.
                // angleBefore is the middle of the child's part and angleAfter its end.
                angleBefore=sectorAngle+sector/2.0;
                angleAfter=sectorAngle+sector;
            }
            else
            {
                angleBefore=sectorAngle+sector*currentVertex.getNoOfLeafNodes()/2.0;
                angleAfter=sectorAngle+sector*currentVertex.getNoOfLeafNodes();
            }

            // Running total, so the next child starts where this one ended. With the node above, a
            // first child with 2 leaves gets angleBefore π/6 and sits at angle - π/4 + π/6.
            sectorAngle=angleAfter;

            //the child is placed in the middle of its part of the parent's sector, which is centered on the parent's angle
            double childStartAngle=angle-factor/2.0+angleBefore;
                        
            // A non-negative magnification multiplies the branch length. A negative one divides by
            // its magnitude, so -4 turns a length of 10 into 2.5.
            if(circleTreemag>=0)
            {
                distance=currentVertex.getDistanceFromParent()*circleTreemag;
            }
            else
            {
                distance=(currentVertex.getDistanceFromParent()/Math.abs(circleTreemag));
            }

            // Each offset is truncated to int and added to the parent's already truncated
            // position, so rounding accumulates with depth.
            currentVertex.setX(currentVertex.getPtrToParent().getX()+(int)(distance*Math.cos(childStartAngle)));
            currentVertex.setY(currentVertex.getPtrToParent().getY()+(int)(distance*Math.sin(childStartAngle)));

            currentVertex.setChildAngle(childStartAngle);//keeping the angle after we work it out
            if(currentVertex.getNoOfChildren()>0)
            {
                setRadialCoordonates(currentVertex, childStartAngle);//using the child's angle works, explodes out children from their parents
            }
        }
    }

    /**
     * Layout state shared across the recursion of setSquareCoords; setSquareCoordsInitialize
     * resets both before each layout.
     */
    int yChildSeperationUnit=0;
    int currentYChild=0;
    
    /**
     * The graph is computed anew each time, it is not cumulative
     */
    public void setSquareCoordsInitialize()
    {
        int yChild=0;

        double distanceFromRoot=0;

        // Integer division; for example, 600 over 40 leaves gives 15 pixels per leaf. More leaves
        // than pixels still gives 1, so the tree grows past the initial height, and a leaf count
        // of 0 throws ArithmeticException.
        yChildSeperationUnit=Math.max(1, GraphicalTree.INITIAL_TREE_HEIGHT_SIZE/this.getRoot().getNoOfLeafNodes());

        // The first leaf takes the slot one unit below the top, not 0.
        currentYChild=yChildSeperationUnit;

        setSquareCoords(this.getRoot(), yChild, distanceFromRoot);
    }

    //setting x and y coordinates for the square styled cladogram
    private int setSquareCoords(Vertex node, int yChild, double distanceFromRoot)
    {
        Object[] children=node.getChildren().toArray();

        if(children.length>0)
        {
            int[] childrenY=new int[children.length];
            int y=0;

            for(int j=0;j!=children.length;j++)
            {
                Vertex child=(Vertex)(children[j]);

                if(child.getNoOfChildren()>0)
                {
                   childrenY[j]=setSquareCoords(child, yChild+yChildSeperationUnit*j, distanceFromRoot+child.getDistanceFromParent());
                }
                else
                {
                    childrenY[j]=setSquareCoords(child, currentYChild, distanceFromRoot+child.getDistanceFromParent());
                    // Advanced after the leaf is placed so the next leaf gets the next slot.
                    currentYChild=currentYChild+yChildSeperationUnit;
                }
            }

            int biggestYValue=-1;
            int smallestYValue=-1;

            for(int j=0;j!=childrenY.length;j++)
            {
                if(j==0)
                {
                    biggestYValue=childrenY[j];
                    smallestYValue=childrenY[j];
                }
                else
                {
                    if(childrenY[j]>biggestYValue)
                    {
                        biggestYValue=childrenY[j];
                    }

                    if (childrenY[j] < smallestYValue)
                    {
                        smallestYValue = childrenY[j];
                    }
                }
            }

            //the inner vertex is placed halfway between its outermost children
            y=(biggestYValue+smallestYValue)/2;

            // Example: children at 30 and 90 put the node at 60. leftY takes the largest child y
            // and rightY the smallest.
            node.setLeftY(biggestYValue);
            node.setRightY(smallestYValue);

            // Children were already called with the unscaled sum, so only this vertex's x is
            // scaled and xExpansion is never applied twice. Example: length 2.5, xExpansion 40 and
            // margin 40 give x 140.
            distanceFromRoot=distanceFromRoot*xExpansion;
            node.setX((int)distanceFromRoot+GraphicalTree.SPACE_FROM_EDGE_OF_GRAPH);//take the root and distribute my x's and y's from there
            node.setY(y);
            return y;
        }
        else//we reached the leaf
        {
           distanceFromRoot=distanceFromRoot*xExpansion;
           node.setX((int)distanceFromRoot+GraphicalTree.SPACE_FROM_EDGE_OF_GRAPH);

           // Only leaves add the top margin; inner vertices take midpoints of values that already
           // include it. Example: slot 45, yExpansion 1.5 and margin 40 give 107.
           int y=(int)(yChild*yExpansion+GraphicalTree.SPACE_FROM_TOP_OF_GRAPH);

           node.setY(y);

           return y;
        }
    }
}
