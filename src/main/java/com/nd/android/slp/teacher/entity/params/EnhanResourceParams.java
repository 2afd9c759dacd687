/*
 * Declares no members of its own, so every field and accessor comes from
 * BaseReportKnowledgeParams.
 */
package com.nd.android.slp.teacher.entity.params;

public class EnhanResourceParams extends BaseReportKnowledgeParams{

}
