/*
 * Adds no members and only marks BaseKnowledgeParams as Serializable.
 */
package com.nd.android.slp.teacher.entity.params;

import java.io.Serializable;

public class KnowledgeMapResourceParams extends BaseKnowledgeParams implements Serializable {

}
